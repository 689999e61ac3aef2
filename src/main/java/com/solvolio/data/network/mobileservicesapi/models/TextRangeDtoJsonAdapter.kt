/*
 * Reads and writes TextRangeDto as a JSON object with two optional integer keys, both decoded
 * through one nullable Int adapter. Keys may come in any order. A missing key leaves its property
 * null, which equals the constructor default, so no presence mask is kept. Unknown keys are
 * skipped with their values.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TextRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TextRangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("indexedOffset", "indexedLength")

  private val nullableIntAdapter: JsonAdapter<Int?> =     moshi.adapter(Int::class.javaObjectType, emptySet(),
      "indexedOffset")

  override fun toString(): String = "GeneratedJsonAdapter(TextRangeDto)"

  override fun fromJson(reader: JsonReader): TextRangeDto {
    reader.beginObject()
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> indexedOffset = nullableIntAdapter.fromJson(reader)
        1 -> indexedLength = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TextRangeDto(
        indexedOffset = indexedOffset,
        indexedLength = indexedLength
    )
  }

  override fun toJson(writer: JsonWriter, value: TextRangeDto?) {
    if (value == null) {
      // Writing a null DTO throws rather than emitting JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("indexedOffset")
    // Both properties are always named in the output, even when null.
    nullableIntAdapter.toJson(writer, value.indexedOffset)
    writer.name("indexedLength")
    nullableIntAdapter.toJson(writer, value.indexedLength)
    writer.endObject()
  }
}
