/*
 * Converts a GetRemovedCardsResponse to and from a JSON object whose cards key is optional and may
 * be null, and hands the DashboardCard list to a nested Moshi adapter. Unlike the adapters for
 * required lists, reading here rejects neither a null value nor a missing key.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GetRemovedCardsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetRemovedCardsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards")

  private val nullableListOfDashboardCardAdapter: JsonAdapter<List<DashboardCard>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DashboardCard::class.java),
      emptySet(), "cards")

  override fun toString(): String = "GeneratedJsonAdapter(GetRemovedCardsResponse)"

  override fun fromJson(reader: JsonReader): GetRemovedCardsResponse {
    var cards: List<DashboardCard>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null or an absent cards key leaves cards null, which matches the constructor's
        // default of null.
        0 -> cards = nullableListOfDashboardCardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetRemovedCardsResponse(
        cards = cards
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetRemovedCardsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The cards key is always written, even when the list is null.
    writer.name("cards")
    nullableListOfDashboardCardAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
