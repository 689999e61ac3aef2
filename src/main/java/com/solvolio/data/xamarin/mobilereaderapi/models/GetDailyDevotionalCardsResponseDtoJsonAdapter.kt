/*
 * Reads and writes the JSON form of GetDailyDevotionalCardsResponseDto, an object whose only known
 * key is "cards". fromJson matches each name against options and passes the array to a list
 * adapter that Moshi builds for the element type. It creates the DTO only after the object closes.
 * toJson writes that one key back through the same list adapter.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetDailyDevotionalCardsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDailyDevotionalCardsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cards")

  private val listOfDailyDevotionalCardDtoAdapter:
      JsonAdapter<List<DailyDevotionalCardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DailyDevotionalCardDto::class.java), emptySet(), "cards")

  /**
   * Capacity 56 is the exact result length: 21 characters for the prefix, 34 for the type name and
   * 1 for the closing bracket.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetDailyDevotionalCardsResponseDto")
      append(')')
      }

  override fun fromJson(reader: JsonReader): GetDailyDevotionalCardsResponseDto {
    var cards: List<DailyDevotionalCardDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "cards" and -1 for any other name, which is then skipped along
      // with its value.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while an absent key fails after the loop
          // through missingProperty. If the key repeats, the last list wins.
          cards = listOfDailyDevotionalCardDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cards", "cards", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetDailyDevotionalCardsResponseDto(
        cards = cards ?: throw Util.missingProperty("cards", "cards", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetDailyDevotionalCardsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cards")
    listOfDailyDevotionalCardDtoAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
