/*
 * Converts FactbookTagsSectionOutputDto to and from a JSON object with the keys "items" and
 * "next", passing each value to a nullable adapter taken from the Moshi instance. fromJson records
 * in a bit mask which keys were present. It then calls either the plain constructor or Kotlin's
 * default-argument constructor, which is looked up reflectively once and cached in constructorRef.
 * toJson writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FactbookTagsSectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<FactbookTagsSectionOutputDto>() {
  /**
   * Index order matches the when branches in fromJson: selectName returns 0 for "items", 1 for
   * "next" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

  private val nullableListOfArticleLinkGroupDtoAdapter:
      JsonAdapter<List<ArticleLinkGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleLinkGroupDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<FactbookTagsSectionOutputDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FactbookTagsSectionOutputDto").append(')') 
  }

  @Suppress("UNCHECKED_CAST", "EmptyCatchBlock", "LocalVariableName")
  public override fun fromJson(reader: JsonReader): FactbookTagsSectionOutputDto = reader.run {
    var items: List<ArticleLinkGroupDto>? = null
    var next: String? = null
    // Starts with every bit set, and each key read clears its bit, so a bit still set marks a
    // field that takes its default. A repeated key overwrites the value and clears the same bit
    // again.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          items = nullableListOfArticleLinkGroupDtoAdapter.fromJson(reader)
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
    // Both low bits are cleared only when both keys were read. If only "items" appeared, mask0 is
    // 0xfffffffe, bit 1 stays set, and the else branch lets next take its default.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FactbookTagsSectionOutputDto(
        items = items,
        next = next
      )
    } else {
      val localConstructor = this@FactbookTagsSectionOutputDtoJsonAdapter.constructorRef ?:
          FactbookTagsSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
          this@FactbookTagsSectionOutputDtoJsonAdapter.constructorRef = it }
      // Arguments follow the declared parameters, then the mask, then null for the marker
      // parameter.
      return localConstructor.newInstance(
          items, next,
          mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FactbookTagsSectionOutputDto?): Unit {
    // A null value is rejected here rather than written as JSON null; callers must wrap the
    // adapter with nullSafe() for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfArticleLinkGroupDtoAdapter.toJson(writer, value_.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
