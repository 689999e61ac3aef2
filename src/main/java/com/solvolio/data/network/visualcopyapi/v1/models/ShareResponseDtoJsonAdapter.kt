/*
 * Converts ShareResponseDto to and from a JSON object keyed by "url", passing the value through
 * Moshi's String adapter. fromJson starts url as null, sets it only when the "url" key appears,
 * skips any other key along with its value, and builds the DTO after endObject.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ShareResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShareResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ShareResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): ShareResponseDto {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "url" appears twice, the later value replaces the earlier one.
        0 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShareResponseDto(
      url = url,
    )
  }

  public override fun toJson(writer: JsonWriter, value: ShareResponseDto?) {
    // A null DTO throws here, so a caller that wants JSON null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    // A null url is written through nullValue, so whether the key appears depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
