/*
 * Converts LectionarySeasonDto to and from a JSON object with four required keys: name, textRange,
 * startDate and endDate. fromJson reads the keys in any order into local nullable slots and builds
 * the object only after the closing brace, once every slot is filled. toJson writes the four keys
 * in a fixed order. One string adapter serves all three string keys and a TextRangeDto adapter
 * serves textRange; both are fetched from Moshi once, when this adapter is built.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LectionarySeasonDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LectionarySeasonDto>() {

    /**
     * Each position here is the index selectName returns, so the when branches in fromJson must
     * follow this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "textRange", "startDate", "endDate")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val textRangeAdapter: JsonAdapter<TextRangeDto> =
        moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")

    override fun fromJson(reader: JsonReader): LectionarySeasonDto {
        var name: String? = null
        var textRange: TextRangeDto? = null
        var startDate: String? = null
        var endDate: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any of the four keys fails at once, a repeated key keeps its last
            // value, and an unknown key (-1) is skipped together with its value.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> textRange = textRangeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("textRange", "textRange", reader)
                2 -> startDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                3 -> endDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Arguments are checked left to right, so {"name":"Advent"} fails on textRange, the first
        // key that never appeared.
        return LectionarySeasonDto(
            name ?: throw Util.missingProperty("name", "name", reader),
            textRange ?: throw Util.missingProperty("textRange", "textRange", reader),
            startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LectionarySeasonDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("textRange"); textRangeAdapter.toJson(writer, value.textRange)
        writer.name("startDate"); stringAdapter.toJson(writer, value.startDate)
        writer.name("endDate"); stringAdapter.toJson(writer, value.endDate)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the result: 21 for the prefix, 19 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LectionarySeasonDto").append(')')
    }
}
