/*
 * Converts GetResourceHistoryResponseDto to and from a JSON object with one field, "history", and
 * hands the list and its items to an adapter built from the given Moshi. Unknown fields are
 * skipped on read, and a missing or null history throws.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetResourceHistoryResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetResourceHistoryResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("history")

  /**
   * Built once per adapter from a parameterized List of HistoryItemDto, so converting each element
   * depends on the adapter Moshi supplies for HistoryItemDto.
   */
  private val listOfHistoryItemDtoAdapter: JsonAdapter<List<HistoryItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoryItemDto::class.java),
      emptySet(), "history")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetResourceHistoryResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetResourceHistoryResponseDto {
    var history: List<HistoryItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"history":null} throws unexpectedNull here, while {} reaches the
        // missing-property check below.
        0 -> history = listOfHistoryItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("history", "history", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Runs before construction so the reader has consumed the whole object, including any skipped
    // fields.
    reader.endObject()
    return GetResourceHistoryResponseDto(
        history = history ?: throw Util.missingProperty("history", "history", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetResourceHistoryResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("history")
    listOfHistoryItemDtoAdapter.toJson(writer, value_.history)
    writer.endObject()
  }
}
