/*
 * Reads and writes SpecificReadingPlanSessionStatus with a single required boolean key. There is
 * no default to fall back on, so no mask or reflection is needed. fromJson fails unless
 * "isComplete" arrives with a non-null value.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Compiled from [com.solvolio.data.dashboard.models.SpecificReadingPlanSessionStatus]
 *
 * Adapter for logic retrieved from @JsonClass generateAdapter annotation
 *  Provides methods required for serialization and deserialization support
 *
 */
class SpecificReadingPlanSessionStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpecificReadingPlanSessionStatus>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isComplete")
    /**
     * The primitive boolean adapter has no null form, so a present value is always true or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isComplete")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SpecificReadingPlanSessionStatus {
        var isComplete: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws a JsonDataException here, instead of leaving the local
                    // null.
                    isComplete = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isComplete", "isComplete", reader)
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the local is still null and a missing-property
        // JsonDataException is thrown; unknown keys are skipped and do not count.
        return SpecificReadingPlanSessionStatus(
            isComplete ?: throw Util.missingProperty("isComplete", "isComplete", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SpecificReadingPlanSessionStatus?) {
        // Null statuses are rejected; callers need nullSafe() to write them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isComplete")
        this.booleanAdapter.toJson(writer, value.isComplete)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("SpecificReadingPlanSessionStatus").append(')')
    }
}
