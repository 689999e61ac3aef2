/*
 * Converts ShareReadingPlanRequestDto to and from a JSON object whose only property is documentId.
 * fromJson skips unknown names and throws if documentId is JSON null or never appears. toJson
 * rejects a null value and writes documentId as the object's single member.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareReadingPlanRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ShareReadingPlanRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("documentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "documentId")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ShareReadingPlanRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ShareReadingPlanRequestDto {
        var documentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 only for documentId and -1 for any other name, whose value is
            // then skipped. If documentId repeats, the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> documentId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentId", "documentId", reader)
            }
        }
        reader.endObject()
        // The missingProperty check runs after endObject, so an object that lacks documentId fails
        // only after it has been read completely.
        return ShareReadingPlanRequestDto(documentId ?: throw Util.missingProperty("documentId", "documentId", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ShareReadingPlanRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.endObject()
    }
}
