/*
 * Converts MediaFacetDto to and from a JSON object with the keys field, display, isReference and
 * terms. The constructor asks Moshi once for one adapter per value type, and fromJson and toJson
 * hand each property to those adapters. The terms list is decoded and encoded element by element
 * through the adapter Moshi holds for MediaFacetTermDto. Keys are read in any order, with unknown
 * ones skipped, and are always written in the fixed order above.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [MediaFacetDto].
 */
class MediaFacetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaFacetDto>() {

    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * 0 to 3 branches in fromJson; reordering it would put values into the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("field", "display", "isReference", "terms")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "field")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isReference")

    /**
     * The parameterized List type lets Moshi build a list adapter that decodes each element with
     * the MediaFacetTermDto adapter.
     */
    private val nullableListOfMediaFacetTermDtoAdapter: JsonAdapter<List<MediaFacetTermDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MediaFacetTermDto::class.java),
            emptySet(),
            "terms",
        )

    override fun fromJson(reader: JsonReader): MediaFacetDto {
        reader.beginObject()
        var field: String? = null
        var display: String? = null
        var isReference: Boolean? = null
        var terms: List<MediaFacetTermDto>? = null
        while (reader.hasNext()) {
            // Example: {"field":"genre","x":1,"terms":[]} sets field, skips x and sets terms to an
            // empty list, while display and isReference stay null. A repeated key keeps its last
            // value.
            when (reader.selectName(options)) {
                0 -> field = nullableStringAdapter.fromJson(reader)
                1 -> display = nullableStringAdapter.fromJson(reader)
                2 -> isReference = nullableBooleanAdapter.fromJson(reader)
                3 -> terms = nullableListOfMediaFacetTermDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaFacetDto(field, display, isReference, terms)
    }

    override fun toJson(writer: JsonWriter, value: MediaFacetDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        nullableStringAdapter.toJson(writer, value.field)

        writer.name("display")
        nullableStringAdapter.toJson(writer, value.display)

        writer.name("isReference")
        nullableBooleanAdapter.toJson(writer, value.isReference)

        writer.name("terms")
        nullableListOfMediaFacetTermDtoAdapter.toJson(writer, value.terms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaFacetDto)"
}
