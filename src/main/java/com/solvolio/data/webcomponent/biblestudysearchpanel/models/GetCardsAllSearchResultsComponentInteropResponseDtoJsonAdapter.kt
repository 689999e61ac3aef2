/*
 * Converts the response wrapper between JSON and its object form, handing the card array to a
 * Moshi List adapter for AllSearchCardDto. fromJson keeps only the cards key, skips all others,
 * and builds the wrapper after endObject. toJson writes the single cards field.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCardsAllSearchResultsComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCardsAllSearchResultsComponentInteropResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards")

  /**
   * The parameterized List type lets Moshi resolve the element adapter, so each card is read and
   * written by the AllSearchCardDto adapter.
   */
  private val listOfAllSearchCardDtoAdapter:
      JsonAdapter<List<AllSearchCardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AllSearchCardDto::class.java),
      emptySet(), "cards")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "GetCardsAllSearchResultsComponentInteropResponseDto" + ")"

  override fun fromJson(reader: JsonReader): GetCardsAllSearchResultsComponentInteropResponseDto {
    var cards: List<AllSearchCardDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array yields an empty list and passes, but a JSON null for cards throws here.
        0 -> cards = listOfAllSearchCardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards",
            "cards", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key, such as {}, throws missingProperty for cards.
    return GetCardsAllSearchResultsComponentInteropResponseDto(
        cards = cards ?: throw Util.missingProperty("cards", "cards", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCardsAllSearchResultsComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    listOfAllSearchCardDtoAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
