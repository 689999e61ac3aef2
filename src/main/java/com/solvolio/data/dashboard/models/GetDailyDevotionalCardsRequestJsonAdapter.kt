/*
 * Converts a GetDailyDevotionalCardsRequest to and from a JSON object whose only required key,
 * resourceIds, holds a list of strings read and written by a nested Moshi adapter. Unknown keys
 * are skipped when reading, and if resourceIds appears twice, the last value wins.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetDailyDevotionalCardsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetDailyDevotionalCardsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "resourceIds")

  override fun toString(): String = "GeneratedJsonAdapter(GetDailyDevotionalCardsRequest)"

  override fun fromJson(reader: JsonReader): GetDailyDevotionalCardsRequest {
    var resourceIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A resourceIds value of JSON null throws here rather than being treated as missing.
          resourceIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("resourceIds", "resourceIds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} or an object that holds only unknown keys, resourceIds stays null and construction
    // throws a missing-property error.
    return GetDailyDevotionalCardsRequest(
        resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetDailyDevotionalCardsRequest?) {
    // A null request cannot be written directly; wrapping this adapter with nullSafe writes JSON
    // null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.endObject()
  }
}
