/*
 * Converts between JSON objects and SynopsisContentBlockDto, where both blockId and inlines are
 * required. fromJson matches keys through the options table, hands each value to a child adapter
 * and skips unknown keys. It builds the object only after the closing brace, so a missing key is
 * reported there rather than mid-stream. The inlines adapter is requested for the parameterized
 * List type, so each element goes through Moshi's adapter for SynopsisContentInlineDto.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SynopsisContentBlockDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SynopsisContentBlockDto>() {
    /**
     * The index of each name is what selectName returns, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("blockId", "inlines")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "blockId")

    private val listOfSynopsisContentInlineDtoAdapter: JsonAdapter<List<SynopsisContentInlineDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SynopsisContentInlineDto::class.java),
            emptySet(),
            "inlines",
        )

    override fun toString(): String = "GeneratedJsonAdapter(SynopsisContentBlockDto)"

    override fun fromJson(reader: JsonReader): SynopsisContentBlockDto {
        var blockId: String? = null
        var inlines: List<SynopsisContentInlineDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails at once with unexpectedNull, a different
                // error from missingProperty for an absent key. A repeated key overwrites the
                // earlier value.
                0 -> blockId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("blockId", "blockId", reader)

                1 -> inlines = listOfSynopsisContentInlineDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("inlines", "inlines", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SynopsisContentBlockDto(
            blockId = blockId ?: throw Util.missingProperty("blockId", "blockId", reader),
            inlines = inlines ?: throw Util.missingProperty("inlines", "inlines", reader),
        )
    }

    /**
     * Throws rather than writing null, and always writes both keys.
     */
    override fun toJson(writer: JsonWriter, value_: SynopsisContentBlockDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blockId")
        stringAdapter.toJson(writer, value_.blockId)
        writer.name("inlines")
        listOfSynopsisContentInlineDtoAdapter.toJson(writer, value_.inlines)
        writer.endObject()
    }
}
