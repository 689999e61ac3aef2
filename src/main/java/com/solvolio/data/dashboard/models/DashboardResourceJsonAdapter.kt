/*
 * Moshi adapter that converts DashboardResource to and from a JSON object. fromJson matches each
 * key against the options list, decodes it with a String, nullable String or List<String>
 * delegate, and skips unknown keys. It builds the resource once the object ends. toJson writes the
 * four keys in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DashboardResourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DashboardResource>() {
    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("resourceId", "title", "abbreviatedTitle", "authors")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "abbreviatedTitle")

    /**
     * Built from a parameterized List<String> type so the delegate decodes a JSON array of
     * strings; a JSON null array gives null authors.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "authors")

    override fun toString(): String = "GeneratedJsonAdapter(DashboardResource)"

    override fun fromJson(reader: JsonReader): DashboardResource {
        var resourceId: String? = null
        var title: String? = null
        var abbreviatedTitle: String? = null
        var authors: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // resourceId and title throw here on an explicit null. If either key never
                // appears, missingProperty throws when the resource is built.
                0 -> resourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                3 -> authors = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their values. When a known key
                    // repeats, the last value wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DashboardResource(
            resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            abbreviatedTitle = abbreviatedTitle,
            authors = authors,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DashboardResource?) {
        // Null input throws instead of writing JSON null, so any nullable use needs nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value_.authors)
        writer.endObject()
    }
}
