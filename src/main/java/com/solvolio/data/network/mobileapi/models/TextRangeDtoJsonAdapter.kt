/*
 * Converts TextRangeDto to and from JSON objects with Moshi, using one Int adapter for both
 * fields. fromJson loops over the keys, stores each matched value in a nullable local, skips
 * unknown keys, and builds the object only after the closing brace. toJson writes both fields in a
 * fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TextRangeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextRangeDto>() {
  /**
   * Capacity 34 equals the length of the resulting string.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TextRangeDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of(
      "indexedOffset",
      "indexedLength",
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "indexedOffset")

  public override fun fromJson(reader: JsonReader): TextRangeDto {
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws here; a repeated key overwrites the
        // earlier value.
        0 -> indexedOffset = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("indexedOffset", "indexedOffset", reader)

        1 -> indexedLength = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("indexedLength", "indexedLength", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required: a key absent from the object throws a missing-property error, so
    // no zero default is substituted.
    return TextRangeDto(
        indexedOffset = indexedOffset ?: throw Util.missingProperty("indexedOffset",
            "indexedOffset", reader),
        indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength",
            "indexedLength", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TextRangeDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indexedOffset")
    intAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    intAdapter.toJson(writer, value_.indexedLength)
    writer.endObject()
  }
}
