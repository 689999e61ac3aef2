/*
 * Moshi adapter mapping DeleteRequestDto to and from a JSON object holding one required string,
 * documentId; other names are ignored on read, and only documentId is written.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi JsonAdapter for [DeleteRequestDto] (internal, auto-generated). */
@Suppress("unused")
internal class DeleteRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteRequestDto>() {
    /**
     * selectName yields 0 for documentId and -1 for any other name, which drives the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "documentId",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "documentId")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteRequestDto)"

    @Suppress("UNCHECKED_CAST", "ArrayReturn")
    override fun fromJson(reader: JsonReader): DeleteRequestDto {
        var documentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here; a missing name fails later, at construction.
                0 -> documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "documentId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throw runs only when documentId never appeared in the object, and it is
        // reported as missingProperty.
        return DeleteRequestDto(documentId ?: throw Util.missingProperty("documentId", "documentId", reader))
    }

    override fun toJson(writer: JsonWriter, value: DeleteRequestDto?) {
        // Writing null is rejected with a NullPointerException.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)
        writer.endObject()
    }
}
