/*
 * Converts DocumentCopyInfoDto to and from a JSON object with a single date key, kept as a raw
 * string with no parsing. Unknown keys are skipped on read, and write emits no other key.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DocumentCopyInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentCopyInfoDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("date")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    override fun toString(): String = "GeneratedJsonAdapter(" + "DocumentCopyInfoDto" + ")"

    /**
     * beginObject throws if the input is not an object, such as a bare JSON null. An empty object
     * gives a DTO whose date is null.
     */
    override fun fromJson(reader: JsonReader): DocumentCopyInfoDto {
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> date = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DocumentCopyInfoDto(
            date = date,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DocumentCopyInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null date passes through the nullable adapter as JSON null, which the writer may omit
        // together with its name.
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
