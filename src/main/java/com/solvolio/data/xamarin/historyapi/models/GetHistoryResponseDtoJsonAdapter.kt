/*
 * Reads and writes GetHistoryResponseDto as a JSON object with a required panels array. Each
 * element is converted by a Moshi list adapter for PanelHistoryDto. Reading fails if panels is
 * missing or null.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetHistoryResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetHistoryResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("panels")

  private val listOfPanelHistoryDtoAdapter: JsonAdapter<List<PanelHistoryDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PanelHistoryDto::class.java),
      emptySet(), "panels")

  /**
   * 43 is the exact result length: 21 prefix characters, 21 for the name, 1 closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetHistoryResponseDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetHistoryResponseDto {
    var panels: List<PanelHistoryDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null array is rejected here, while an empty array is accepted as an empty list.
          panels = listOfPanelHistoryDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("panels", "panels", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent panels key ends here with a missing-property error.
    return GetHistoryResponseDto(
        panels = panels ?: throw Util.missingProperty("panels", "panels", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetHistoryResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("panels")
    listOfPanelHistoryDtoAdapter.toJson(writer, value_.panels)
    writer.endObject()
  }
}
