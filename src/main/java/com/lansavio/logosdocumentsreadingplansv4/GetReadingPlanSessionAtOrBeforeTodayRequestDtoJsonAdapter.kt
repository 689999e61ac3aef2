/*
 * Converts GetReadingPlanSessionAtOrBeforeTodayRequestDto to and from a JSON object whose
 * documentId and today keys are both required strings, with one String adapter shared by the two.
 * Every constructor parameter must be present, so fromJson needs no mask or reflective
 * constructor. It either builds the object directly or throws.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetReadingPlanSessionAtOrBeforeTodayRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanSessionAtOrBeforeTodayRequestDto>() {
    /**
     * selectName returns 0 for documentId and 1 for today.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "today")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "documentId")

    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("GetReadingPlanSessionAtOrBeforeTodayRequestDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): GetReadingPlanSessionAtOrBeforeTodayRequestDto {
        var documentId: String? = null
        var today: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here with unexpectedNull, inside the loop.
                // A key that never appears stays null and is caught after endObject.
                0 -> documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "documentId", "documentId", reader)
                1 -> today = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today",
                        "today", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty reports a key absent from the object; for example, {"documentId": "d1"}
        // throws for today.
        return GetReadingPlanSessionAtOrBeforeTodayRequestDto(
            documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
                    reader),
            today = today ?: throw Util.missingProperty("today", "today", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanSessionAtOrBeforeTodayRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("today")
        stringAdapter.toJson(writer, value_.today)
        writer.endObject()
    }
}
