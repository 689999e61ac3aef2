/*
 * Converts the word-info request to and from a JSON object with the single key richText. The field
 * has no default, so fromJson needs no bit mask or reflective constructor and calls the primary
 * constructor directly. Unknown keys are skipped, and a null or absent richText ends the parse
 * with an error.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GetWordInfoFromRichTextRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetWordInfoFromRichTextRequestDto>() {
    /**
     * Index 0 from selectName means richText.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("richText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "richText",
    )

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GetWordInfoFromRichTextRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetWordInfoFromRichTextRequestDto {
        var richText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skips any key other than richText together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    richText = stringAdapter.fromJson(reader)
                    // Rejects an explicit JSON null right away, since the property is not
                    // nullable.
                    if (richText == null) throw
                        Util.unexpectedNull(
                            "richText",
                            "richText",
                            reader,
                        )
                }
            }
        }
        reader.endObject()

        // A body that never contained richText throws missingProperty here, after the whole object
        // has been read.
        return GetWordInfoFromRichTextRequestDto(
            richText = richText ?: throw Util.missingProperty("richText", "richText", reader),
        )
    }

    /**
     * A null value throws; callers that need JSON null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: GetWordInfoFromRichTextRequestDto?): Unit =
        (value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )).let { value_ ->
            writer.beginObject()
            writer.name("richText")
            stringAdapter.toJson(writer, value_.richText)
            writer.endObject()
        }
}
