/*
 * Converts GetHierarchyNodeRootsResponseDto to and from JSON, where "nodes" is a required list of
 * HierarchyNodeDto. fromJson fails fast in two ways: an explicit JSON null for "nodes" throws at
 * once, and an object with no "nodes" key throws after the object closes. Because the field has no
 * default, no bit mask or reflected constructor is needed. toJson writes the list under "nodes"
 * through the same list adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetHierarchyNodeRootsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetHierarchyNodeRootsResponseDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("nodes")

    /**
     * The list adapter is requested as non-null and hands each element to the adapter Moshi
     * supplies for HierarchyNodeDto.
     */
    private val listOfHierarchyNodeDtoAdapter: JsonAdapter<List<HierarchyNodeDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HierarchyNodeDto::class.java), emptySet(),
            "nodes")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetHierarchyNodeRootsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetHierarchyNodeRootsResponseDto {
        var nodes: List<HierarchyNodeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value is reported as an unexpected null, not as a
                // missing property.
                0 -> nodes = listOfHierarchyNodeDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("nodes", "nodes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here with nodes still null means the key never appeared.
        return GetHierarchyNodeRootsResponseDto(
            nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetHierarchyNodeRootsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nodes")
        listOfHierarchyNodeDtoAdapter.toJson(writer, value_.nodes)
        writer.endObject()
    }
}
