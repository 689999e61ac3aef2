/*
 * Reads and writes the two-string request as a JSON object through Moshi. fromJson matches each
 * key against the options table by index and holds the values in locals. It builds the object only
 * after endObject, once both strings are known. toJson always writes both fields in the same
 * order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetCardsAllSearchResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCardsAllSearchResultsComponentInteropRequestDto>() {
  /**
   * The when in fromJson matches on these indexes: 0 is searchId and 1 is cardSourceId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "cardSourceId")

  /**
   * One String adapter serves both fields; the trailing name only labels errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetCardsAllSearchResultsComponentInteropRequestDto" + ")"

  override fun fromJson(reader: JsonReader): GetCardsAllSearchResultsComponentInteropRequestDto {
    var searchId: String? = null
    var cardSourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key fails later as a missing
        // property; a repeated key keeps its last value.
        0 -> searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
            "searchId", reader)
        1 -> cardSourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardSourceId",
            "cardSourceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys must have appeared; for example {"searchId":"a"} alone throws missingProperty for
    // cardSourceId.
    return GetCardsAllSearchResultsComponentInteropRequestDto(
        searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
        cardSourceId = cardSourceId ?: throw Util.missingProperty("cardSourceId", "cardSourceId",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCardsAllSearchResultsComponentInteropRequestDto?) {
    // A null value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("cardSourceId")
    stringAdapter.toJson(writer, value_.cardSourceId)
    writer.endObject()
  }
}
