/*
 * Converts ReadingSessionInfoDto to and from a JSON object with Moshi, reading the Long property
 * through one boxed adapter and both Int counts through a shared one. fromJson collects values
 * into locals and clears one mask bit for each property it sees. The final mask chooses between
 * the plain constructor and the defaults constructor, which is cached in constructorRef.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingSessionInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingSessionInfoDto>() {
    /**
     * Option indexes 0, 1 and 2 correspond to mask bits 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sessionLengthMinutes",
        "completedReadings",
        "totalReadings"
    )
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "sessionLengthMinutes")
    /**
     * Shared by completedReadings and totalReadings, because both are nullable Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "completedReadings")
    @Volatile
    private var constructorRef: Constructor<ReadingSessionInfoDto>? = null
    /**
     * 43 = a 21-character prefix + a 21-character class name + the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("ReadingSessionInfoDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingSessionInfoDto {
        var sessionLengthMinutes: Long? = null
        var completedReadings: Int? = null
        var totalReadings: Int? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sessionLengthMinutes = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    completedReadings = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    totalReadings = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared. Example: {"totalReadings":5} leaves -1 and -5 =
        // -5, so the defaults constructor runs and the two missing properties receive their null
        // defaults.
        return if (mask == -8) {
            ReadingSessionInfoDto(sessionLengthMinutes, completedReadings, totalReadings)
        } else {
            // Looked up once and then reused; the extra int and marker parameters belong to
            // Kotlin's defaults constructor, and null fills the marker slot.
            val localConstructor: Constructor<ReadingSessionInfoDto> =
                constructorRef ?: ReadingSessionInfoDto::class.java.getDeclaredConstructor(
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                sessionLengthMinutes,
                completedReadings,
                totalReadings,
                mask,
                null
            )
        }
    }

    /**
     * Writes all three properties in option order; a null DTO throws instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ReadingSessionInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionLengthMinutes")
        nullableLongAdapter.toJson(writer, value.sessionLengthMinutes)
        writer.name("completedReadings")
        nullableIntAdapter.toJson(writer, value.completedReadings)
        writer.name("totalReadings")
        nullableIntAdapter.toJson(writer, value.totalReadings)
        writer.endObject()
    }
}
