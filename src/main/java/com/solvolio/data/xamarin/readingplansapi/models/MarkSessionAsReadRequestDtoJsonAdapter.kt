/*
 * Moshi adapter that converts between MarkSessionAsReadRequestDto and a JSON object with three
 * required keys. One String adapter serves both id fields and a Boolean adapter serves the flag.
 * fromJson accepts the keys in any order and skips unknown ones. It throws on an explicit null
 * while reading and on any absent key once the object ends. With no defaults to apply, it calls
 * the constructor directly. toJson writes the keys in declaration order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MarkSessionAsReadRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarkSessionAsReadRequestDto>() {
    /**
     * Indices 0, 1 and 2 must match the when branches in fromJson, so reordering these names would
     * mix up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("readingPlanId", "sessionId",
        "isRead")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "readingPlanId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isRead")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("MarkSessionAsReadRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MarkSessionAsReadRequestDto {
        // These nullable locals record which keys were seen, and a null left after the loop means
        // that key was absent.
        var readingPlanId: String? = null
        var sessionId: String? = null
        var isRead: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                               }
                0 -> {
                    readingPlanId = stringAdapter.fromJson(reader)
                    if (readingPlanId == null) {
                        throw Util.unexpectedNull("readingPlanId", "readingPlanId", reader)
                    }
                }
                1 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    }
                }
                2 -> {
                    // If the key occurs twice, the later value replaces the earlier one.
                    isRead = booleanAdapter.fromJson(reader)
                    if (isRead == null) {
                        throw Util.unexpectedNull("isRead", "isRead", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The keys are checked in declaration order, so when several are missing only the first is
        // reported; e.g. {"isRead":true} fails on readingPlanId.
        if (readingPlanId == null) {
            throw Util.missingProperty("readingPlanId", "readingPlanId", reader)
        } else if (sessionId == null) {
            throw Util.missingProperty("sessionId", "sessionId", reader)
        } else if (isRead == null) {
            throw Util.missingProperty("isRead", "isRead", reader)
        } else {
            return MarkSessionAsReadRequestDto(
                readingPlanId, sessionId, isRead
           )
        }
    }

    override fun toJson(writer: JsonWriter, value: MarkSessionAsReadRequestDto?) {
        // A null value is rejected here, and nullSafe() wraps this adapter to write JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readingPlanId")
        stringAdapter.toJson(writer, value.readingPlanId)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("isRead")
        booleanAdapter.toJson(writer, value.isRead)
        writer.endObject()
    }
}
