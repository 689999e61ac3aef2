/*
 * Reads and writes GetLectionaryResourcesResponseDto as a JSON object with one required key,
 * "resources". Its value is an array that a list adapter from the Moshi instance turns into
 * LectionaryResourceDto elements. fromJson skips unknown keys. It fails with unexpectedNull when
 * the key holds null and with missingProperty when the object ends without it. toJson rejects a
 * null value and writes the list under the same name.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetLectionaryResourcesResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLectionaryResourcesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("resources")

    /**
     * Builds the List<LectionaryResourceDto> type at runtime, so Moshi can resolve a collection
     * adapter whose elements use the LectionaryResourceDto adapter.
     */
    private val listOfLectionaryResourceDtoAdapter: JsonAdapter<List<LectionaryResourceDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LectionaryResourceDto::class.java)
            , emptySet(), "resources")

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("GetLectionaryResourcesResponseDto").append(')' ) }

    override
            fun fromJson(reader: JsonReader): GetLectionaryResourcesResponseDto {
        var resources: List<LectionaryResourceDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Null from the list adapter means the JSON value was null, which the non-null
                    // property cannot hold, so reading stops here with the key name in the error.
                    resources = listOfLectionaryResourceDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resources", "resources", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A still-null local here means the key never appeared. If the key appears twice, the last
        // list read is kept.
        return GetLectionaryResourcesResponseDto(
            resources = resources ?:
                    throw Util.missingProperty("resources", "resources", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetLectionaryResourcesResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resources")
        listOfLectionaryResourceDtoAdapter.toJson(writer, value.resources)
        writer.endObject()
    }
}
