/*
 * Converts GetReadableContentsEntriesRequestDto to and from a JSON object with one required string
 * key, "resourceId"; other keys are skipped when reading.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetReadableContentsEntriesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadableContentsEntriesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  /**
   * 58 is the length of the finished string: 21 + 36 + 1.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetReadableContentsEntriesRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetReadableContentsEntriesRequestDto {
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for resourceId throws unexpectedNull at once, without waiting for the end of
        // the object.
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceId", "resourceId", reader)
        -1 -> {
          // selectName returns -1 without consuming an unknown name, so both the name and its
          // value must be skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty; if the key is repeated, the last value is kept.
    return GetReadableContentsEntriesRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetReadableContentsEntriesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
