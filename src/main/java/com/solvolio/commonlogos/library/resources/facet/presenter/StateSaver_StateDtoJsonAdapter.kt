/*
 * Converts StateSaver.StateDto to and from a JSON object with two required keys, "collapsedGroups"
 * (a list of longs) and "facetSearchFilter" (a string). Reading matches each key against a fixed
 * options table by index, hands the value to a per-field Moshi adapter, and builds the DTO only
 * after the object closes. Writing emits both keys in the same order.
 */
package com.solvolio.commonlogos.library.resources.facet.presenter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class StateSaver_StateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StateSaver.StateDto>() {
    /**
     * The index order here decides the when branches in fromJson: 0 is collapsedGroups and 1 is
     * facetSearchFilter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("collapsedGroups",
            "facetSearchFilter")

    /**
     * The boxed Long type is used because a generic List cannot hold primitive longs.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "collapsedGroups")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "facetSearchFilter")

    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("StateSaver.StateDto").append(')') }

    public override fun fromJson(reader: JsonReader): StateSaver.StateDto {
        var collapsedGroups: List<Long>? = null
        var facetSearchFilter: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws rather than being stored. A repeated key
                // overwrites the value read earlier.
                0 -> collapsedGroups = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collapsedGroups", "collapsedGroups", reader)
                1 -> facetSearchFilter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facetSearchFilter", "facetSearchFilter", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped to keep the reader aligned, so
                    // stored JSON with extra keys still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws only here, after the whole object has been read. For example,
        // {"collapsedGroups":[3]} fails on facetSearchFilter.
        return StateSaver.StateDto(collapsedGroups ?: throw Util.missingProperty("collapsedGroups", "collapsedGroups", reader),
                facetSearchFilter ?: throw Util.missingProperty("facetSearchFilter", "facetSearchFilter", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: StateSaver.StateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, so
        // {"collapsedGroups":[1,2],"facetSearchFilter":"abc"} reads back to an equal DTO.
        writer.beginObject()
        writer.name("collapsedGroups")
        listOfLongAdapter.toJson(writer, value_.collapsedGroups)
        writer.name("facetSearchFilter")
        stringAdapter.toJson(writer, value_.facetSearchFilter)
        writer.endObject()
    }
}
