/*
 * Reads and writes FilterItemModel as a JSON object with two fields, noteFacetFilter and
 * facetTermLabel, using Moshi. Field names are matched through a prebuilt options table whose
 * order fixes the index each name returns. The nested filter and the label are handled by adapters
 * taken from the Moshi instance at construction. Reading rejects explicit nulls and missing fields
 * with Moshi exceptions, and skips unknown fields.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteFacetFilterDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FilterItemModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterItemModel>() {
    /**
     * Order matters: index 0 is noteFacetFilter and 1 is facetTermLabel, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noteFacetFilter", "facetTermLabel")

    private val noteFacetFilterDtoAdapter: JsonAdapter<NoteFacetFilterDto> =
            moshi.adapter(NoteFacetFilterDto::class.java, emptySet(), "noteFacetFilter")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "facetTermLabel")

    override fun fromJson(reader: JsonReader): FilterItemModel {
        var noteFacetFilter: NoteFacetFilterDto? = null
        var facetTermLabel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> noteFacetFilter = noteFacetFilterDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("noteFacetFilter", "noteFacetFilter", reader)
                1 -> facetTermLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("facetTermLabel", "facetTermLabel", reader)
                -1 -> {
                    // An unknown name returns -1; skipping both the name and its value keeps the
                    // reader aligned on the next field.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so fields may come in any order; a duplicate key
        // overwrites the earlier value.
        return FilterItemModel(
            noteFacetFilter = noteFacetFilter ?: throw Util.missingProperty("noteFacetFilter", "noteFacetFilter",
                    reader),
            facetTermLabel = facetTermLabel ?: throw Util.missingProperty("facetTermLabel", "facetTermLabel",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noteFacetFilter")
        noteFacetFilterDtoAdapter.toJson(writer, value_.noteFacetFilter)
        writer.name("facetTermLabel")
        stringAdapter.toJson(writer, value_.facetTermLabel)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FilterItemModel").append(')')
    }
}
