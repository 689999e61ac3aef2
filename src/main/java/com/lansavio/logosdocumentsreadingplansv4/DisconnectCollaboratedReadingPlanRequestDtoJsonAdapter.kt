/*
 * Serializes DisconnectCollaboratedReadingPlanRequestDto as a JSON object with one required
 * documentId string and parses it back, skipping unrecognized names.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi JsonAdapter for [DisconnectCollaboratedReadingPlanRequestDto]
 * (internal, auto-generated).
 */
@Suppress("unused")
internal class DisconnectCollaboratedReadingPlanRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DisconnectCollaboratedReadingPlanRequestDto>() {
    /**
     * Built once per adapter instance and reused by every fromJson call.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "documentId",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "documentId")

    override fun toString(): String = "GeneratedJsonAdapter(DisconnectCollaboratedReadingPlanRequestDto)"

    @Suppress("UNCHECKED_CAST", "ArrayReturn")
    override fun fromJson(reader: JsonReader): DisconnectCollaboratedReadingPlanRequestDto {
        // Stays null until the name is read, so null after the loop means the field was absent.
        var documentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If documentId appears more than once, each occurrence overwrites the previous
                // one, so the final value is kept; a JSON null throws unexpectedNull.
                0 -> documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "documentId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DisconnectCollaboratedReadingPlanRequestDto(documentId ?: throw Util.missingProperty("documentId", "documentId", reader))
    }

    override fun toJson(writer: JsonWriter, value: DisconnectCollaboratedReadingPlanRequestDto?) {
        // There is no null handling here; nullSafe() must wrap the adapter before null values can
        // be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)
        writer.endObject()
    }
}
