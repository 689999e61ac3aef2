/*
 * Reads and writes MediaFacetTermDto as a JSON object with the keys value and display, both passed
 * through one nullable String adapter taken from Moshi at construction. Keys may arrive in any
 * order; a missing key leaves its property null and an unknown key is skipped.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [MediaFacetTermDto].
 */
class MediaFacetTermDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaFacetTermDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "display",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): MediaFacetTermDto {
        reader.beginObject()
        var value: String? = null
        var display: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> value = nullableStringAdapter.fromJson(reader)
                1 -> display = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName has to run before
                    // skipValue or the reader would fall out of step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MediaFacetTermDto(value = value, display = display)
    }

    override fun toJson(writer: JsonWriter, value: MediaFacetTermDto?) {
        // A null object is refused here; callers that may hold null must use the nullSafe()
        // wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("display")
        nullableStringAdapter.toJson(writer, value.display)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MediaFacetTermDto)"
}
