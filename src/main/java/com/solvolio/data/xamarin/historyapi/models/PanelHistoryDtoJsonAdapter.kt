/*
 * Converts PanelHistoryDto to and from a JSON object with the keys panelKind and items, using
 * Moshi. fromJson reads the fields in any order into nullable locals and skips any names it does
 * not know. If a key appears twice, its later value replaces the earlier one. Both fields are
 * required and may not be null. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PanelHistoryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PanelHistoryDto>() {
  /**
   * Index 0 is panelKind and index 1 is items, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("panelKind", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "panelKind")

  /**
   * The adapter is built for a parameterized List type, so each element is read and written by
   * Moshi's adapter for HistoryItemDto.
   */
  private val listOfHistoryItemDtoAdapter: JsonAdapter<List<HistoryItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoryItemDto::class.java),
      emptySet(), "items")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PanelHistoryDto").append(')') }

  override fun fromJson(reader: JsonReader): PanelHistoryDto {
    var panelKind: String? = null
    var items: List<HistoryItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          panelKind = stringAdapter.fromJson(reader)
          // An explicit null fails here. A key that is absent fails later, in the constructor
          // call.
          if (panelKind == null) {
              throw Util.unexpectedNull("panelKind", "panelKind", reader)
          }
        }
        1 -> {
          items = listOfHistoryItemDtoAdapter.fromJson(reader)
          if (items == null) {
              throw Util.unexpectedNull("items", "items", reader)
          }
        }
      }
    }
    reader.endObject()
    // If the object had no panelKind or no items key, missingProperty throws here, after the whole
    // object has been read.
    return PanelHistoryDto(
      panelKind ?: throw Util.missingProperty("panelKind", "panelKind", reader),
      items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PanelHistoryDto?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("panelKind")
    stringAdapter.toJson(writer, value_.panelKind)
    writer.name("items")
    listOfHistoryItemDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
