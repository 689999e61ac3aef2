/*
 * Converts BibleBookGuideSectionInputDto to and from a JSON object with the keys linkLimit and
 * next, handing each value to an adapter obtained from the given Moshi. fromJson records which
 * keys appeared in a bit mask and uses it to choose between the primary constructor and a cached
 * constructor that applies defaults. toJson always writes both keys, in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi [JsonAdapter] for [BibleBookGuideSectionInputDto].
 */
@Suppress("unused", "DEPRECATION")
public class BibleBookGuideSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BibleBookGuideSectionInputDto>() {
  /**
   * The order here is what selectName returns, so the when branches 0 and 1 must stay aligned with
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("linkLimit", "next")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "linkLimit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<BibleBookGuideSectionInputDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BibleBookGuideSectionInputDto").append(')') }

  @Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
  override fun fromJson(reader: JsonReader): BibleBookGuideSectionInputDto {
    var linkLimit: Int? = null
    var next: String? = null
    // Starts with every bit set, and each key read clears its own bit (linkLimit is bit 0, next is
    // bit 1), so once both keys are seen the value is -1 and ~1 and ~2 = -4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // linkLimit
          linkLimit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // next
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields present: call the primary constructor directly
    return if (mask0 == -4) {
      BibleBookGuideSectionInputDto(
        linkLimit = linkLimit,
        next = next
      )
    } else {
      // Looked up by reflection only once, with the two fields, the int mask and the marker
      // argument, then kept in the volatile field for later calls.
      val localConstructor = this.constructorRef
          ?: BibleBookGuideSectionInputDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
        linkLimit,
        next,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BibleBookGuideSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("linkLimit")
    nullableIntAdapter.toJson(writer, value_.linkLimit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
