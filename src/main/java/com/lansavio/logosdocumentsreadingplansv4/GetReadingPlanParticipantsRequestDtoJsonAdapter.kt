/*
 * Converts GetReadingPlanParticipantsRequestDto to and from a JSON object holding only the
 * required string documentId. fromJson skips unknown keys and builds the DTO directly, since there
 * is no defaulted parameter to track, so no mask or reflective constructor is needed. toJson
 * writes the single key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetReadingPlanParticipantsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetReadingPlanParticipantsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("documentId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "documentId")


    /**
     * A capacity of 58 is exactly the length of the text that is built.
     */
    override fun toString(): String =
        buildString(58) { append("GeneratedJsonAdapter(").append("GetReadingPlanParticipantsRequestDto").append(')') }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetReadingPlanParticipantsRequestDto {
        // Stays null until the key is read, which lets the final step tell an absent key apart
        // from a present one.
        var documentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    documentId = stringAdapter.fromJson(reader)
                    // An explicit null is rejected at once with the JSON path of the bad value.
                    if (documentId == null) {
                        throw Util.unexpectedNull("documentId", "documentId", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped, so a request body with extra fields still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input with no documentId key fails here with a missing-property error.
        return GetReadingPlanParticipantsRequestDto(
            documentId = documentId ?: throw Util.missingProperty(
                "documentId",
                "documentId",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetReadingPlanParticipantsRequestDto?
    ) {
        if (value_ == null) {
            // A null DTO cannot be written; callers wrap the adapter with nullSafe for that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.endObject()
    }
}
