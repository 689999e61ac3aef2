/*
 * Reads and writes TextRangeDto as a JSON object with "indexedOffset" and "indexedLength", using
 * one Int adapter from Moshi for both. Both fields are required, so there is no mask and no
 * default-arguments constructor; instead, a null or a missing key each fail with their own error.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TextRangeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextRangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("indexedOffset", "indexedLength")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "indexedOffset")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TextRangeDto").append(')') }

  override fun fromJson(reader: JsonReader): TextRangeDto {
    // These locals are boxed and nullable so the code can tell whether each key has been seen yet.
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails at once with a JsonDataException that names the field and the reader
          // path.
          indexedOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedOffset",
              "indexedOffset", reader)
        }
        1 -> {
          indexedLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedLength",
              "indexedLength", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails only here, after the whole object has been read; for
    // example, {"indexedOffset":3} throws for indexedLength.
    return TextRangeDto(
        indexedOffset = indexedOffset ?: throw Util.missingProperty("indexedOffset",
            "indexedOffset", reader),
        indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength",
            "indexedLength", reader)
    )
  }

  /**
   * A null root value is rejected; nullSafe() is needed to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TextRangeDto?) {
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
