/*
 * Converts the book-view request between JSON and its data class. Both fields are required.
 * fromJson matches keys by their index in options, hands each value to the string or view-settings
 * adapter, and builds the DTO after the object ends. toJson writes searchId and then viewSettings.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetViewBooksSearchResultsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetViewBooksSearchResultsComponentInteropRequestDto>() {
    /**
     * Positions 0 and 1 map to the when branches in fromJson, so this order must stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchId", "viewSettings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "searchId")

    private val booksSearchResultsViewSettingsDtoAdapter: JsonAdapter<BooksSearchResultsViewSettingsDto> =
        moshi.adapter(BooksSearchResultsViewSettingsDto::class.java, emptySet(), "viewSettings")

    /**
     * The number passed to buildString is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("GetViewBooksSearchResultsComponentInteropRequestDto").append(')')
    }

    /**
     * Key order is free, and a repeated key keeps its last value. A null for either field throws
     * via unexpectedNull; a missing key throws via missingProperty once endObject has run.
     */
    override fun fromJson(reader: JsonReader): GetViewBooksSearchResultsComponentInteropRequestDto {
        var searchId: String? = null
        var viewSettings: BooksSearchResultsViewSettingsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId", "searchId",
                        reader)
                }
                1 -> {
                    viewSettings = booksSearchResultsViewSettingsDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("viewSettings", "viewSettings", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetViewBooksSearchResultsComponentInteropRequestDto(
            searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
            viewSettings = viewSettings ?: throw Util.missingProperty("viewSettings", "viewSettings", reader)
        )
    }

    /**
     * Throws on null input rather than writing JSON null; wrap this adapter with nullSafe() where
     * the value may be null.
     */
    override fun toJson(writer: JsonWriter, value_: GetViewBooksSearchResultsComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("viewSettings")
        booksSearchResultsViewSettingsDtoAdapter.toJson(writer, value_.viewSettings)
        writer.endObject()
    }
}
