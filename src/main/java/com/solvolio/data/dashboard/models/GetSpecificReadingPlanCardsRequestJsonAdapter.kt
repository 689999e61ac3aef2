/*
 * Converts GetSpecificReadingPlanCardsRequest to and from JSON with Moshi, reading and writing its
 * single ids field through a List<String> adapter obtained from the Moshi instance at
 * construction.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSpecificReadingPlanCardsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSpecificReadingPlanCardsRequest>() {
  /**
   * selectName returns 0 for "ids" and -1 for any other name, which the when branches in fromJson
   * rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ids")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ids")

  /**
   * Capacity 56 equals the length of the result, 21 + 34 + 1 characters.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetSpecificReadingPlanCardsRequest").append(')') }

  override fun fromJson(reader: JsonReader): GetSpecificReadingPlanCardsRequest {
    var ids: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for ids throws here, while an absent ids is caught after the loop; a
        // repeated key overwrites the earlier list.
        0 -> ids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetSpecificReadingPlanCardsRequest(
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetSpecificReadingPlanCardsRequest?) {
    // Writing a null request throws instead of emitting JSON null; wrapping the adapter with
    // nullSafe() allows nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    listOfStringAdapter.toJson(writer, value_.ids)
    writer.endObject()
  }
}
