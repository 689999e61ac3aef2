/*
 * Reads and writes ReportMetadataDto as a JSON object whose "navigationItems" list and
 * "reportTitle" string are both required. Values pass through list and string adapters taken from
 * the Moshi instance. A JSON null for either key fails at once, and a key still missing when the
 * object ends fails after reading, so no defaults constructor or mask is needed. Unknown keys are
 * skipped.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReportMetadataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportMetadataDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("navigationItems", "reportTitle")

    /**
     * The adapter type is non-null, and fromJson turns a null result into an error instead of
     * storing it.
     */
    private val listOfNavigationItemDtoAdapter:
            JsonAdapter<List<NavigationItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            NavigationItemDto::class.java), emptySet(), "navigationItems")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "reportTitle")

    override fun toString(): String = "GeneratedJsonAdapter(${"ReportMetadataDto"})"

    override fun fromJson(reader: JsonReader): ReportMetadataDto {
        var navigationItems: List<NavigationItemDto>? = null
        var reportTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is navigationItems and 1 is reportTitle, following the Options order; -1
            // marks an unlisted key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    navigationItems = listOfNavigationItemDtoAdapter.fromJson(reader)
                        ?:
                            throw Util.unexpectedNull("navigationItems", "navigationItems",
                                reader)
                }
                1 -> {
                    reportTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("reportTitle", "reportTitle", reader)
                }
            }
        }
        reader.endObject()
        // A null at this point means the key never appeared. It is reported as a missing property,
        // unlike the unexpected-null error raised while reading an explicit null.
        return ReportMetadataDto(
            navigationItems = navigationItems ?: throw
                    Util.missingProperty("navigationItems", "navigationItems", reader),
            reportTitle = reportTitle ?: throw Util.missingProperty("reportTitle",
                "reportTitle", reader)
        )
    }

    /**
     * Both keys are written in declaration order. A null object throws instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ReportMetadataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("navigationItems")
        listOfNavigationItemDtoAdapter.toJson(writer, value_.navigationItems)
        writer.name("reportTitle")
        stringAdapter.toJson(writer, value_.reportTitle)
        writer.endObject()
    }
}
