/*
 * Converts FromYourLibrarySectionInputDto to and from a JSON object with "limit" and "next", each
 * read and written through a nullable adapter from Moshi. fromJson tracks which keys appeared in a
 * bit mask. It then either calls the plain constructor or calls the default-argument constructor,
 * which is found reflectively once and cached.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FromYourLibrarySectionInputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<FromYourLibrarySectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

  /**
   * The boxed Int type lets a JSON null for "limit" stay null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<FromYourLibrarySectionInputDto>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("FromYourLibrarySectionInputDto").append(')') }

  @Suppress("UNCHECKED_CAST", "EmptyCatchBlock", "LocalVariableName")
  public override fun fromJson(reader: JsonReader): FromYourLibrarySectionInputDto = reader.run {
    var limit: Int? = null
    var next: String? = null
    // Every bit starts set; reading "limit" clears bit 0 and reading "next" clears bit 1.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Equal only when both keys were read; with only "limit" present, mask0 is 0xfffffffe and the
    // else branch defaults next.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FromYourLibrarySectionInputDto(
        limit = limit,
        next = next
      )
    } else {
      // Boxed Int, String, the primitive mask and the marker type must match the declared
      // constructor's parameters in order.
      val localConstructor = this@FromYourLibrarySectionInputDtoJsonAdapter.constructorRef ?:
          FromYourLibrarySectionInputDto::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also{
          this@FromYourLibrarySectionInputDtoJsonAdapter.constructorRef = it }
      return localConstructor.newInstance(
          limit, next,
          mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FromYourLibrarySectionInputDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written; null values may be dropped depending on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
