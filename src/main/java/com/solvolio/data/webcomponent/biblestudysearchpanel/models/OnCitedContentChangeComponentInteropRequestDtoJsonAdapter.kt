/*
 * Converts OnCitedContentChangeComponentInteropRequestDto to and from a JSON object whose single
 * key, citationsByResourceId, holds an object of arrays. One nested adapter from the given Moshi
 * handles the whole map. The string keys and each CitedTextLocationDto are therefore encoded by
 * whatever adapters that Moshi supplies for them.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OnCitedContentChangeComponentInteropRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OnCitedContentChangeComponentInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("citationsByResourceId")

    /**
     * The nested parameterized type describes Map<String, List<CitedTextLocationDto>>, which lets
     * Moshi pick adapters for both the list and its element type.
     */
    private val mapOfStringListOfCitedTextLocationDtoAdapter:
            JsonAdapter<Map<String, List<CitedTextLocationDto>>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
                String::class.java, Types.newParameterizedType(List::class.java, CitedTextLocationDto::class.java)),
            emptySet(), "citationsByResourceId")

    /**
     * Capacity 68 is 21 prefix characters, 46 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("OnCitedContentChangeComponentInteropRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): OnCitedContentChangeComponentInteropRequestDto {
        reader.beginObject()
        var citationsByResourceId: Map<String, List<CitedTextLocationDto>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty map such as {} is accepted. Only a null or missing value makes
                    // parsing fail.
                    citationsByResourceId = mapOfStringListOfCitedTextLocationDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("citationsByResourceId", "citationsByResourceId", reader)
                }
                -1 -> {
                    // Any other key is consumed together with its value, so the loop keeps
                    // advancing through the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        citationsByResourceId ?: throw Util.missingProperty("citationsByResourceId", "citationsByResourceId", reader)
        return OnCitedContentChangeComponentInteropRequestDto(citationsByResourceId)
    }

    override fun toJson(writer: JsonWriter,
            value_: OnCitedContentChangeComponentInteropRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("citationsByResourceId")
        mapOfStringListOfCitedTextLocationDtoAdapter.toJson(writer, value_.citationsByResourceId)
        writer.endObject()
    }
}
