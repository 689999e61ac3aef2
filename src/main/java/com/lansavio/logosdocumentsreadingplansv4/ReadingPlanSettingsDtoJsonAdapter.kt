/*
 * Converts ReadingPlanSettingsDto to and from a JSON object with Moshi. The three string fields
 * share one nullable adapter, and range, frequency and timeframe each go to the adapter Moshi
 * supplies for their type. fromJson clears one mask bit for each field it reads and skips unknown
 * names. When all six appeared, it calls the constructor directly; otherwise it calls the defaults
 * constructor, which is looked up reflectively and cached.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanSettingsDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReadingPlanSettingsDto>() {
    /**
     * The index of each name is the when branch that reads it in fromJson, so both must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "boundaryKind",
            "startDate", "range", "frequency", "timeframe")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    /**
     * Nested objects are decoded by whatever adapter Moshi resolves for the type; this class only
     * passes the reader along.
     */
    private val nullableReadingPlanRangeDtoAdapter: JsonAdapter<ReadingPlanRangeDto?> =
            moshi.adapter(ReadingPlanRangeDto::class.java, emptySet(), "range")

    private val nullableReadingPlanFrequencyDtoAdapter: JsonAdapter<ReadingPlanFrequencyDto?> =
            moshi.adapter(ReadingPlanFrequencyDto::class.java, emptySet(), "frequency")

    private val nullableReadingPlanTimeframeDtoAdapter: JsonAdapter<ReadingPlanTimeframeDto?> =
            moshi.adapter(ReadingPlanTimeframeDto::class.java, emptySet(), "timeframe")

    @Volatile
    private var constructorRef: Constructor<ReadingPlanSettingsDto>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ReadingPlanSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanSettingsDto {
        var resourceId: String? = null
        var boundaryKind: String? = null
        var startDate: String? = null
        var range: ReadingPlanRangeDto? = null
        var frequency: ReadingPlanFrequencyDto? = null
        var timeframe: ReadingPlanTimeframeDto? = null
        // Bits 0 to 5 follow the options order, from resourceId to timeframe. Every field here has
        // a default, so every bit can be cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    boundaryKind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    range = nullableReadingPlanRangeDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    frequency = nullableReadingPlanFrequencyDtoAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    timeframe = nullableReadingPlanTimeframeDtoAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all cleared. For example, input with only range leaves
        // 0xfffffff7, so the other five fields fall back to their null defaults through
        // reflection.
        if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReadingPlanSettingsDto(
                    resourceId = resourceId,
                    boundaryKind = boundaryKind,
                    startDate = startDate,
                    range = range,
                    frequency = frequency,
                    timeframe = timeframe
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor with the mask of unset values
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReadingPlanSettingsDto> =
                    this.constructorRef ?:
                    ReadingPlanSettingsDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, ReadingPlanRangeDto::class.java,
                    ReadingPlanFrequencyDto::class.java, ReadingPlanTimeframeDto::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Fields that were never read are passed as null, but the mask makes the constructor
            // use their defaults instead; the final null fills the marker parameter.
            return localConstructor.newInstance(
                    resourceId,
                    boundaryKind,
                    startDate,
                    range,
                    frequency,
                    timeframe,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes the six names in declaration order and passes nested objects to their own adapters.
     * Null values are subject to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ReadingPlanSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("boundaryKind")
        nullableStringAdapter.toJson(writer, value_.boundaryKind)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("range")
        nullableReadingPlanRangeDtoAdapter.toJson(writer, value_.range)
        writer.name("frequency")
        nullableReadingPlanFrequencyDtoAdapter.toJson(writer, value_.frequency)
        writer.name("timeframe")
        nullableReadingPlanTimeframeDtoAdapter.toJson(writer, value_.timeframe)
        writer.endObject()
    }
}
