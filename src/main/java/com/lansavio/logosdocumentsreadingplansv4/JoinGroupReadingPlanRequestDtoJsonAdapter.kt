/*
 * Reads and writes the single required documentId string of JoinGroupReadingPlanRequestDto.
 * fromJson skips unknown keys. It rejects a JSON null and an absent key with different errors, and
 * if the key repeats, the last value wins. toJson throws on a null DTO, so nullable use needs the
 * nullSafe wrapper.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JoinGroupReadingPlanRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<JoinGroupReadingPlanRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("documentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "documentId")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("JoinGroupReadingPlanRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): JoinGroupReadingPlanRequestDto {
        var documentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails at once with unexpectedNull, because documentId is
                    // non-nullable. An absent key is caught later, after endObject.
                    documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId",
                            "documentId", reader)
                }
            }
        }
        reader.endObject()
        // documentId is still null only if the key never appeared, so this reports missingProperty
        // instead of building the DTO.
        return JoinGroupReadingPlanRequestDto(documentId ?: throw Util.missingProperty("documentId",
                "documentId", reader))
    }

    override fun toJson(writer: JsonWriter, value_: JoinGroupReadingPlanRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.endObject()
    }
}
