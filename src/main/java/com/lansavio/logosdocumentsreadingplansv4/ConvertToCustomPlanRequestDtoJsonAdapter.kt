/*
 * Reads and writes the single-field JSON object for ConvertToCustomPlanRequestDto with Moshi.
 * fromJson scans the object, keeps documentId, skips any other name and then builds the DTO, while
 * toJson writes only documentId.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated Moshi JsonAdapter for [ConvertToCustomPlanRequestDto] (internal, auto-generated). */
@Suppress("unused")
internal class ConvertToCustomPlanRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConvertToCustomPlanRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "documentId",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "documentId")

    override fun toString(): String = "GeneratedJsonAdapter(ConvertToCustomPlanRequestDto)"

    @Suppress("UNCHECKED_CAST", "ArrayReturn")
    override fun fromJson(reader: JsonReader): ConvertToCustomPlanRequestDto {
        var documentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for documentId throws unexpectedNull; if the name appears more than
                // once, the last value read wins.
                0 -> documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "documentId", reader)
                -1 -> {
                    // Unrecognized names and their values are consumed so parsing continues with
                    // the next field.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The throw runs only when documentId never appeared, reported as missingProperty after
        // endObject.
        return ConvertToCustomPlanRequestDto(documentId ?: throw Util.missingProperty("documentId", "documentId", reader))
    }

    override fun toJson(writer: JsonWriter, value: ConvertToCustomPlanRequestDto?) {
        // Null input throws; callers needing null support wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)
        writer.endObject()
    }
}
