/*
 * Reads and writes SermonReferenceDto as a JSON object with raw and text keys. fromJson routes
 * each known name, by its index in the options table, to one shared string adapter and skips all
 * other names. It then constructs the DTO; toJson always emits both keys, raw first.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SermonReferenceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SermonReferenceDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "raw",
        "text",
    )

    /**
     * This adapter is used for both fields; the name argument refers only to raw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "raw",
    )

    override fun toString(): String = "GeneratedJsonAdapter(SermonReferenceDto)"

    override fun fromJson(reader: JsonReader): SermonReferenceDto {
        reader.beginObject()
        var raw: String? = null
        var text: String? = null
        // For {"text":"a","raw":"b","x":1}, selectName yields 1, 0 and then -1, so x is skipped,
        // raw becomes b and text becomes a.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // raw: string
                    raw = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // text: string
                    text = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come first, because an unmatched selectName leaves the name
                    // unconsumed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SermonReferenceDto(
            raw = raw,
            text = text,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SermonReferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            name("raw")
            nullableStringAdapter.toJson(writer, value_.raw)
            name("text")
            nullableStringAdapter.toJson(writer, value_.text)
            endObject()
        }
    }
}
