/*
 * Moshi adapter for DailyDevotionalsSectionInputDto. It maps the limit and next properties to a
 * JSON object through a nullable Int adapter and a nullable String adapter, both created at
 * construction.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DailyDevotionalsSectionInputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DailyDevotionalsSectionInputDto>() {
    /**
     * Index 0 selects limit and index 1 selects next in fromJson; unrecognised keys return -1 and
     * are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "next")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "limit"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "next")

    /**
     * The capacity 53 is the exact length: 21 for the prefix, 31 for
     * DailyDevotionalsSectionInputDto and 1 for the bracket.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("DailyDevotionalsSectionInputDto") .append(')')
    }

    /**
     * Missing keys leave their locals null, which matches the DTO's defaults; for example,
     * {"next":"a"} yields a null limit and next set to a.
     */
    override fun fromJson(reader: JsonReader): DailyDevotionalsSectionInputDto {
        var limit: Int? = null
        var next: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> limit = nullableIntAdapter.fromJson(reader)
                1 -> next = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()
        return DailyDevotionalsSectionInputDto(
            limit = limit,
            next = next
        )
    }

    override fun toJson(writer: JsonWriter, value_: DailyDevotionalsSectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written even when their values are null; whether a null value reaches the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value_.limit)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
