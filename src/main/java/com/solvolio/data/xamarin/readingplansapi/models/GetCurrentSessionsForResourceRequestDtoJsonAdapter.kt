/*
 * Reads and writes GetCurrentSessionsForResourceRequestDto as a JSON object with one string field,
 * resourceId. fromJson scans the names, parses resourceId with Moshi's String adapter, skips
 * unknown names along with their values, and requires a non-null resourceId. toJson writes only
 * that field.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetCurrentSessionsForResourceRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetCurrentSessionsForResourceRequestDto>() {
  /**
   * selectName returns 0 for resourceId and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetCurrentSessionsForResourceRequestDto" +
      ")"

  override fun fromJson(reader: JsonReader): GetCurrentSessionsForResourceRequestDto {
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = stringAdapter.fromJson(reader)
          // A JSON null for resourceId throws at once, while a duplicate key simply overwrites the
          // earlier string.
          if (resourceId == null) {
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was absent, resourceId is still null here and a missing-property error is thrown.
    return GetCurrentSessionsForResourceRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCurrentSessionsForResourceRequestDto?) {
    // A null top-level value is refused, so callers that need null output must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }
}
