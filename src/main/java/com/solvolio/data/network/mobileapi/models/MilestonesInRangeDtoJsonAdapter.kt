/*
 * Converts MilestonesInRangeDto to and from a JSON object through Moshi. fromJson matches each
 * name against the options table and hands the value to either the list adapter or the Int
 * adapter. It builds the DTO only after the loop, so any name that never appears stays null.
 * toJson always writes all three names in one fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MilestonesInRangeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MilestonesInRangeDto>() {
    /**
     * The order here fixes the when branches below: 0 is milestones, 1 is indexedOffset and 2 is
     * indexedLength.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("milestones",
        "indexedOffset",
        "indexedLength")

    private val milestonesAdapter: JsonAdapter<List<MilestoneDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MilestoneDto::class.java),
        emptySet(), "milestones")

    /**
     * One Int adapter serves both offset and length, and the boxed Java Integer type lets it carry
     * null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "indexedOffset")

    /**
     * The capacity 42 is exactly the length of the result: 21 for the prefix, 20 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MilestonesInRangeDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MilestonesInRangeDto {
        var milestones: List<MilestoneDto>? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options, and that value is skipped rather
            // than failing.
            when (reader.selectName(options)) {
                0 -> milestones = milestonesAdapter.fromJson(reader)
                1 -> indexedOffset = intAdapter.fromJson(reader)
                2 -> indexedLength = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // No field is required, so an empty object {} yields a DTO with all three fields null, and
        // a repeated name keeps its last value.
        reader.endObject()
        return MilestonesInRangeDto(
            milestones = milestones,
            indexedOffset = indexedOffset,
            indexedLength = indexedLength
        )
    }

    override fun toJson(writer: JsonWriter, value_: MilestonesInRangeDto?) {
        if (value_ == null) {
            // Callers that must write a null DTO wrap this adapter with nullSafe() instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("milestones")
        milestonesAdapter.toJson(writer, value_.milestones)
        writer.name("indexedOffset")
        intAdapter.toJson(writer, value_.indexedOffset)
        writer.name("indexedLength")
        intAdapter.toJson(writer, value_.indexedLength)
        writer.endObject()
    }
}
