/*
 * Reads and writes GetPanelHistoryRequestDto as a JSON object with one required string, parentId.
 * Reading skips unknown keys and throws when parentId is absent or JSON null. Writing always emits
 * the key.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetPanelHistoryRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetPanelHistoryRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "parentId")

  /**
   * 47 is the exact result length: 21 prefix characters, 25 for the name, 1 closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetPanelHistoryRequestDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetPanelHistoryRequestDto {
    var parentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Repeated parentId keys leave the last value, and an explicit null throws at once.
          parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
              "parentId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} or {"other":1} reaches here with parentId still null and throws a
    // missing-property error.
    return GetPanelHistoryRequestDto(
        parentId = parentId ?: throw Util.missingProperty("parentId", "parentId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetPanelHistoryRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentId")
    stringAdapter.toJson(writer, value_.parentId)
    writer.endObject()
  }
}
