/*
 * Converts RestartReadingPlanRequestDto to and from a JSON object holding a single string key, id,
 * via Moshi. Parsing skips every other key and fails if id is null or absent. Writing emits only
 * id.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RestartReadingPlanRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RestartReadingPlanRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id"
      )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RestartReadingPlanRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): RestartReadingPlanRequestDto {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id throws immediately. If the key never appears, the check after
        // endObject throws missingProperty instead.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RestartReadingPlanRequestDto(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RestartReadingPlanRequestDto?) {
    // Callers needing nullable values must wrap this adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
