/*
 * Converts TextSegmentDto to and from JSON, where both fields are optional and may be null.
 * fromJson records in a bit mask which keys it saw. If both appeared, it calls the primary
 * constructor; otherwise it calls Kotlin's synthetic default-arguments constructor by reflection,
 * so that absent fields take their declared defaults. That constructor is looked up once and
 * cached in constructorRef. toJson always writes both keys and writes null for an empty value.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UnusedReceiverParameter")
class TextSegmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TextSegmentDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("indexedOffset", "indexedLength")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "indexedOffset")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TextSegmentDto").append(')') }

  override fun fromJson(reader: JsonReader): TextSegmentDto {
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    // The mask starts with all bits set; bit 0 is cleared for indexedOffset and bit 1 for
    // indexedLength once the key is read, even if its value was JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          indexedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          indexedLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with the two low bits cleared, so this path runs only when both keys
    // appeared; with only indexedOffset present the mask is 0xfffffffe and the else branch runs.
    if (mask0 == 0xfffffffc.toInt()) {
      return TextSegmentDto(
          indexedOffset = indexedOffset,
          indexedLength = indexedLength
      )
    } else {
      // The synthetic constructor takes the field values, then the mask, where a set bit makes
      // Kotlin use that parameter's default, then a marker argument passed as null.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<TextSegmentDto> =
          this.constructorRef ?: TextSegmentDto::class.java.getDeclaredConstructor(
              Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          indexedOffset,
          indexedLength,
      mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TextSegmentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indexedOffset")
    nullableIntAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    nullableIntAdapter.toJson(writer, value_.indexedLength)
    writer.endObject()
  }

  /**
   * Volatile so that a constructor found on one thread is visible to the others; if two threads
   * race, the lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<TextSegmentDto>? = null
}
