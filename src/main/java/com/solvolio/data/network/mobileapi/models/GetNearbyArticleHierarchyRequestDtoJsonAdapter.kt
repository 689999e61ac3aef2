/*
 * Converts GetNearbyArticleHierarchyRequestDto to and from JSON with Moshi, sharing one Int
 * adapter between indexedOffset and indexedLength. fromJson reads the three keys in any order into
 * nullable locals and skips unknown keys. It then builds the object with the constructor directly.
 * Because every field is required, no mask or reflective constructor is used. toJson writes the
 * three fields in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetNearbyArticleHierarchyRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNearbyArticleHierarchyRequestDto>() {
    /**
     * selectName returns an index into this list, and the when branches 0 to 2 depend on that
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceVersion",
            "indexedOffset", "indexedLength")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "resourceVersion")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "indexedOffset")

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("GetNearbyArticleHierarchyRequestDto")
                    .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetNearbyArticleHierarchyRequestDto {
        var resourceVersion: String? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are discarded rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceVersion = stringAdapter.fromJson(reader)
                    // An explicit JSON null for any of the three keys throws immediately, and a
                    // repeated key keeps its last value.
                    if (resourceVersion == null) throw Util.unexpectedNull("resourceVersion",
                            "resourceVersion", reader)
                }
                1 -> {
                    indexedOffset = intAdapter.fromJson(reader)
                    if (indexedOffset == null) throw Util.unexpectedNull("indexedOffset",
                            "indexedOffset", reader)
                }
                2 -> {
                    indexedLength = intAdapter.fromJson(reader)
                    if (indexedLength == null) throw Util.unexpectedNull("indexedLength",
                            "indexedLength", reader)
                }
            }
        }
        reader.endObject()
        // Each elvis throws missingProperty for a key that never appeared. Arguments are checked
        // in order, so input {"resourceVersion":"v"} fails on indexedOffset before indexedLength
        // is checked.
        return GetNearbyArticleHierarchyRequestDto(
                resourceVersion = resourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
                indexedOffset = indexedOffset ?: throw Util.missingProperty("indexedOffset", "indexedOffset", reader),
                indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength", "indexedLength", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: GetNearbyArticleHierarchyRequestDto?) {
        // A top-level null is refused; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceVersion")
        stringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("indexedOffset")
        intAdapter.toJson(writer, value_.indexedOffset)
        writer.name("indexedLength")
        intAdapter.toJson(writer, value_.indexedLength)
        writer.endObject()
    }
}
