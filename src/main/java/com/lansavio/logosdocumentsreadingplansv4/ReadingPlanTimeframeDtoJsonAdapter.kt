/*
 * Reads and writes ReadingPlanTimeframeDto as a JSON object in which every key may be missing or
 * null. fromJson tracks in a bit mask which keys appeared. When all three appeared it calls the
 * normal constructor; otherwise it calls the Kotlin synthetic defaults constructor, found by
 * reflection and cached in constructorRef. toJson always passes all three fields to the nullable
 * adapters.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [ReadingPlanTimeframeDto]; all fields optional—defaults used when key absent.
 * @property options JSON field names for selectName.
 * @property nullableReadingPlanTimeframeModeAdapter Enum adapter for mode.
 * @property nullableIntAdapter Adapter for number.
 * @property nullableStringAdapter Adapter for date string.
 */
class ReadingPlanTimeframeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanTimeframeDto>() {

    @Volatile
    private var constructorRef: Constructor<ReadingPlanTimeframeDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("mode", "number", "date")
    private val nullableReadingPlanTimeframeModeAdapter: JsonAdapter<ReadingPlanTimeframeMode?> =
        moshi.adapter(ReadingPlanTimeframeMode::class.java, emptySet(), "mode")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "number")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "date")

    override fun toString(): String = "GeneratedJsonAdapter(ReadingPlanTimeframeDto)"

    override fun fromJson(reader: JsonReader): ReadingPlanTimeframeDto {
        var mode: ReadingPlanTimeframeMode? = null
        var number: Int? = null
        var date: String? = null
        // Starts with every bit set; bit 0, 1 or 2 is cleared when mode, number or date is read,
        // even if its value is null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { mode = nullableReadingPlanTimeframeModeAdapter.fromJson(reader); mask = mask and 0b001.inv() }
                1 -> { number = nullableIntAdapter.fromJson(reader); mask = mask and 0b010.inv() }
                2 -> { date = nullableStringAdapter.fromJson(reader); mask = mask and 0b100.inv() }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All three keys seen means -1 with bits 0 to 2 cleared, which is -8. With only mode and
        // number present the mask is -4, so the code falls through to the defaults constructor.
        if (mask == -8) {
            return ReadingPlanTimeframeDto(mode, number, date)
        }
        // Some keys were absent: call the synthetic defaults constructor with the mask of missing properties.
        val localConstructor: Constructor<ReadingPlanTimeframeDto> = this.constructorRef
            ?: ReadingPlanTimeframeDto::class.java.getDeclaredConstructor(
                ReadingPlanTimeframeMode::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The set bits tell the synthetic constructor which parameters to replace with their
        // defaults; the trailing null fills the marker slot.
        return localConstructor.newInstance(mode, number, date, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ReadingPlanTimeframeDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields go through the nullable adapters, so whether their keys appear depends on
        // the writer's serializeNulls setting.
        writer.name("mode")
        nullableReadingPlanTimeframeModeAdapter.toJson(writer, value.mode)
        writer.name("number")
        nullableIntAdapter.toJson(writer, value.number)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.endObject()
    }
}
