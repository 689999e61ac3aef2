/*
 * Maps SessionScheduleDto to and from a JSON object with the keys "startDate", "daysToRead" and
 * "notificationTime". One nullable String adapter serves both string fields, and a List<DayOfWeek>
 * adapter handles the days. fromJson clears one bit of mask0 for each key it meets. When every key
 * appeared it calls the constructor directly; otherwise it passes the mask to a cached
 * default-arguments constructor so that absent fields take their defaults.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
internal class SessionScheduleDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SessionScheduleDto>() {
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SessionScheduleDto").append(')')
    }

    /**
     * A key's position in this table is both its branch number in fromJson and the bit it clears:
     * startDate 0, daysToRead 1, notificationTime 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "daysToRead",
            "notificationTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.javaObjectType, emptySet(), "startDate")

    private val nullableListOfDayOfWeekAdapter: JsonAdapter<List<DayOfWeek>?> =
            moshi.adapter<List<DayOfWeek>?>(Types.newParameterizedType(List::class.java,
            DayOfWeek::class.java), emptySet(), "daysToRead")

    @Volatile
    private var constructorRef: Constructor<SessionScheduleDto>? = null

    public override fun fromJson(reader: JsonReader): SessionScheduleDto {
        var startDate: String? = null
        var daysToRead: List<DayOfWeek>? = null
        var notificationTime: String? = null
        // -1 starts with every bit set. Bits 0, 1 and 2 (values 1, 2 and 4) are cleared as
        // startDate, daysToRead and notificationTime are read, and a repeated key clears the same
        // bit again with no further effect.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    daysToRead = nullableListOfDayOfWeekAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    notificationTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with only startDate and notificationTime present, -1 and 0xfffffffe and
        // 0xfffffffb leaves 0xfffffffa, not 0xfffffff8. Bit 1 therefore stays set, and the
        // constructor below fills daysToRead with its default.
        if (mask0 == 0xfffffff8.toInt()) {
            return SessionScheduleDto(startDate = startDate, daysToRead = daysToRead,
                    notificationTime = notificationTime)
        } else {
            // Absent properties are filled in by the synthetic default-arguments constructor.
            val localConstructor: Constructor<SessionScheduleDto> = this.constructorRef ?:
                    SessionScheduleDto::class.java.getDeclaredConstructor(String::class.javaObjectType,
                    List::class.java, String::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter that sets this constructor apart from
            // the public one.
            return localConstructor.newInstance(startDate, daysToRead, notificationTime, mask0,
                    null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: SessionScheduleDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("daysToRead")
        nullableListOfDayOfWeekAdapter.toJson(writer, value.daysToRead)
        writer.name("notificationTime")
        nullableStringAdapter.toJson(writer, value.notificationTime)
        writer.endObject()
    }
}
