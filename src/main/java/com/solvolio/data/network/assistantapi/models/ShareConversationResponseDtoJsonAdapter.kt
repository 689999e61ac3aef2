/*
 * Turns a ShareConversationResponseDto into a JSON object with a single required shareToken key,
 * and back again. With no optional fields, fromJson needs no mask or reflective constructor and
 * always calls the primary constructor.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareConversationResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ShareConversationResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shareToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "shareToken")

    override fun toString(): String = "GeneratedJsonAdapter(ShareConversationResponseDto)"

    override fun fromJson(reader: JsonReader): ShareConversationResponseDto {
        var shareToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here; if the key repeats, the last value wins.
                    shareToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareToken", "shareToken", reader)
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing shareToken throws only here, after the whole object has been read.
        return ShareConversationResponseDto(
            shareToken = shareToken ?: throw Util.missingProperty("shareToken", "shareToken", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ShareConversationResponseDto?) {
        if (value == null) {
            // A null value is rejected here rather than written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shareToken")
        stringAdapter.toJson(writer, value.shareToken)
        writer.endObject()
    }
}
