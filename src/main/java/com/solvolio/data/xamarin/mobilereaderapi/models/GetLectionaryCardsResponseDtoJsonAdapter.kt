/*
 * Converts GetLectionaryCardsResponseDto to and from a JSON object with a single cards field. Each
 * list element is handled by the LectionaryCardDto adapter that Moshi supplies. Reading skips
 * unknown names and fails if cards is absent or null. Writing refuses a null value.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetLectionaryCardsResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetLectionaryCardsResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cards")

    /**
     * The list type is built as List<LectionaryCardDto> so Moshi can resolve an element adapter;
     * "cards" is the field name used in error messages.
     */
    private val listOfLectionaryCardDtoAdapter: JsonAdapter<List<LectionaryCardDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LectionaryCardDto::class.java), emptySet(), "cards")

    override fun toString(): String = "GeneratedJsonAdapter(" + "GetLectionaryCardsResponseDto" + ")"

    override fun fromJson(reader: JsonReader): GetLectionaryCardsResponseDto {
        var cards: List<LectionaryCardDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws because the property is non-null; if the cards key repeats,
                // the last value wins.
                0 -> cards = listOfLectionaryCardDtoAdapter.fromJson(reader) ?: throw
                		Util.unexpectedNull("cards", "cards", reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Null here means the key never appeared, so this throws a missing-property error after
        // the whole object has been read.
        return GetLectionaryCardsResponseDto(
                cards = cards ?: throw Util.missingProperty("cards", "cards", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetLectionaryCardsResponseDto?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cards")
        listOfLectionaryCardDtoAdapter.toJson(writer, value.cards)
        writer.endObject()
    }
}
