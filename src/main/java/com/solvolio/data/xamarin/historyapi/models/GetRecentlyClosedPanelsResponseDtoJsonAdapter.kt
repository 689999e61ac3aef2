/*
 * Converts GetRecentlyClosedPanelsResponseDto to and from a JSON object whose single field
 * "panels" is handled by a list adapter taken from the given Moshi. Reading skips unknown fields
 * and fails if panels is absent or null, while writing always emits the field.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRecentlyClosedPanelsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetRecentlyClosedPanelsResponseDto>() {
  /**
   * Index 0 from selectName means the name matched "panels", and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("panels")

  private val listOfRecentlyClosedPanelDtoAdapter: JsonAdapter<List<RecentlyClosedPanelDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RecentlyClosedPanelDto::class.java), emptySet(), "panels")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetRecentlyClosedPanelsResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetRecentlyClosedPanelsResponseDto {
    var panels: List<RecentlyClosedPanelDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for panels throws here instead of being stored.
        0 -> panels = listOfRecentlyClosedPanelDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panels", "panels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing panels key leaves the variable null, so construction throws a missing-property
    // error instead.
    return GetRecentlyClosedPanelsResponseDto(
        panels = panels ?: throw Util.missingProperty("panels", "panels", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetRecentlyClosedPanelsResponseDto?) {
    if (value_ == null) {
      // Null input is rejected, so callers that need null output must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("panels")
    listOfRecentlyClosedPanelDtoAdapter.toJson(writer, value_.panels)
    writer.endObject()
  }
}
