/*
 * Converts SermonResourceDto to and from a JSON object holding four string keys. fromJson steps
 * through the object and maps each recognised name to its slot through the options table. It fills
 * the locals through a single shared string adapter and builds the DTO after endObject. toJson
 * writes id, version, title and abbreviatedTitle in that order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SermonResourceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SermonResourceDto>() {

    /**
     * Positions 0 to 3 here are the selectName results handled by the when in fromJson; an
     * unmatched name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "version",
        "title",
        "abbreviatedTitle",
    )

    /**
     * One adapter serves all four fields; the name argument refers only to id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    override fun toString(): String = "GeneratedJsonAdapter(SermonResourceDto)"

    override fun fromJson(reader: JsonReader): SermonResourceDto {
        reader.beginObject()
        var id: String? = null
        var version: String? = null
        var title: String? = null
        var abbreviatedTitle: String? = null
        // For {"title":"A","title":"B"}, title ends as B, while id, version and abbreviatedTitle
        // stay null because they never appear.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id: string
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // version: string
                    version = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // title: string
                    title = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    // abbreviatedTitle: string
                    abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The DTO is constructed only after the whole object has been consumed, so a read error
        // leaves no partial DTO.
        return SermonResourceDto(
            id = id,
            version = version,
            title = title,
            abbreviatedTitle = abbreviatedTitle,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SermonResourceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            name("version")
            nullableStringAdapter.toJson(writer, value_.version)
            name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            name("abbreviatedTitle")
            nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
            endObject()
        }
    }
}
