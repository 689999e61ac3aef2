/*
 * Converts ReadingPlanConfigurationDto to and from a JSON object with optional "schedule" and
 * "goal" keys. fromJson reads the keys in any order through the two nested adapters and keeps a
 * bitmask of which keys appeared. It then builds the object directly, or through the Kotlin
 * defaults constructor so that absent fields get their declared defaults. toJson always writes
 * both keys.
 */
package com.lansavio.readingplandetails

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanGoalDto
import com.lansavio.logosdocumentsreadingplansv4.SessionScheduleDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanConfigurationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanConfigurationDto>() {
    /**
     * Selection indices follow this order, 0 for schedule and 1 for goal, and fromJson's when
     * branches depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "schedule",
            "goal",
        )
    private val nullableSessionScheduleDtoAdapter: JsonAdapter<SessionScheduleDto?> =
        moshi.adapter(
            SessionScheduleDto::class.java,
            emptySet(),
            "schedule",
        )
    private val nullableReadingPlanGoalDtoAdapter: JsonAdapter<ReadingPlanGoalDto?> =
        moshi.adapter(
            ReadingPlanGoalDto::class.java,
            emptySet(),
            "goal",
        )
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("ReadingPlanConfigurationDto")
        append(')')
    }

    /**
     * Holds the defaults constructor, found by reflection on the first read that misses a key and
     * reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingPlanConfigurationDto>? = null

    override fun fromJson(reader: JsonReader): ReadingPlanConfigurationDto {
        var schedule: SessionScheduleDto? = null
        var goal: ReadingPlanGoalDto? = null
        // Each set bit marks a parameter that should take its default: bit 0 is schedule and bit 1
        // is goal. A key that is present with a JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    schedule = nullableSessionScheduleDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    goal = nullableReadingPlanGoalDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits are cleared only when both keys were seen, which leaves 0xfffffffc, so the
        // plain constructor can be called.
        if (mask0 == 0xfffffffc.toInt()) {
            return ReadingPlanConfigurationDto(
                schedule = schedule,
                goal = goal,
            )
        } else {
            val localConstructor: Constructor<ReadingPlanConfigurationDto> =
                this.constructorRef ?:
                    ReadingPlanConfigurationDto::class.java.getDeclaredConstructor(
                        SessionScheduleDto::class.java,
                        ReadingPlanGoalDto::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The mask and the null marker follow the defaults-constructor signature. With only
            // schedule read, the mask is 0xfffffffe, bit 1 stays set, and goal gets its default.
            return localConstructor.newInstance(
                schedule,
                goal,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReadingPlanConfigurationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("schedule")
        nullableSessionScheduleDtoAdapter.toJson(writer, value_.schedule)
        writer.name("goal")
        nullableReadingPlanGoalDtoAdapter.toJson(writer, value_.goal)
        writer.endObject()
    }
}
