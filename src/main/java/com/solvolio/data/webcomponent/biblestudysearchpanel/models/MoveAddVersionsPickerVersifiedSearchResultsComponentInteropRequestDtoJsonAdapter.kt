/*
 * Reads and writes MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto as a JSON
 * object with the keys searchId and connectTargetRect, using field adapters taken from the Moshi
 * passed in. fromJson gathers each key into a nullable local and checks that both were present
 * before it builds the DTO. toJson writes the same two keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto>() {
    /**
     * The order of these names sets the indexes that selectName returns: 0 for searchId, 1 for
     * connectTargetRect and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("searchId", "connectTargetRect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "searchId")

    private val elementRectDtoAdapter: JsonAdapter<ElementRectDto> =
            moshi.adapter(ElementRectDto::class.java, emptySet(), "connectTargetRect")

    /**
     * Capacity 91 is the exact result length: 21 prefix characters, 69 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(91) {
        append("GeneratedJsonAdapter(").append("MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto {
        reader.beginObject()
        var searchId: String? = null
        var connectTargetRect: ElementRectDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once instead of counting as absent. If a key
                    // is repeated, its last value wins.
                    searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId", "searchId",
                            reader)
                }
                1 -> {
                    connectTargetRect = elementRectDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectTargetRect", "connectTargetRect", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and parsing throws here.
        searchId ?: throw Util.missingProperty("searchId", "searchId", reader)
        connectTargetRect ?: throw Util.missingProperty("connectTargetRect", "connectTargetRect", reader)
        return MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto(searchId, connectTargetRect)
    }

    override fun toJson(writer: JsonWriter,
            value_: MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchId")
        stringAdapter.toJson(writer, value_.searchId)
        writer.name("connectTargetRect")
        elementRectDtoAdapter.toJson(writer, value_.connectTargetRect)
        writer.endObject()
    }
}
