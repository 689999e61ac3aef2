/*
 * Reads and writes GetSermonDocumentInfoRequestDto as a JSON object with one required
 * sermonContent member. The nested value goes to a SermonContentDto adapter obtained from Moshi.
 * The field has no default, so fromJson tracks no mask and calls the constructor directly. An
 * explicit null value and a missing key fail with different exceptions.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSermonDocumentInfoRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSermonDocumentInfoRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sermonContent")

    private val sermonContentDtoAdapter: JsonAdapter<SermonContentDto> =
        moshi.adapter(SermonContentDto::class.java, emptySet(), "sermonContent")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("GetSermonDocumentInfoRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): GetSermonDocumentInfoRequestDto {
        var sermonContent: SermonContentDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once through Util.unexpectedNull instead of being
                    // stored.
                    sermonContent = sermonContentDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sermonContent", "sermonContent", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, sermonContent is still null and Util.missingProperty throws.
        // When a key appears twice, the last value read wins.
        return GetSermonDocumentInfoRequestDto(
            sermonContent = sermonContent ?: throw Util.missingProperty("sermonContent",
                    "sermonContent", reader)
        )
    }

    /**
     * Rejects a null value; wrap the adapter with nullSafe() to allow writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: GetSermonDocumentInfoRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sermonContent")
        sermonContentDtoAdapter.toJson(writer, value_.sermonContent)
        writer.endObject()
    }
}
