/*
 * Reads and writes ReadingPlanStartMarkerInitializationDataDto as a JSON object through Moshi,
 * handing each property to an adapter that is resolved once from the Moshi instance at
 * construction. fromJson walks the object's keys and matches each one by index against options. It
 * stores each value in a local and records in an int mask which of the five nullable properties
 * appeared. When all of them appeared it calls the constructor directly; otherwise it calls the
 * Kotlin defaults constructor, cached in constructorRef, so absent properties take their declared
 * defaults.
 */
package com.lansavio.readingplanmarkers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/**
 * Moshi adapter for converting between JSON string and [ReadingPlanStartMarkerInitializationDataDto].
 */
class ReadingPlanStartMarkerInitializationDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingPlanStartMarkerInitializationDataDto>() {
    /**
     * The position of each name here is the index selectName returns, so both the when branches in
     * fromJson and the mask bits depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "startDate",
        "sessionInfo",
        "streakCount",
        "readingPlanName",
        "canNavigateToLatestReading"
    )
    private val nullableReadingTitleDtoAdapter: JsonAdapter<ReadingTitleDto?> =
        moshi.adapter(ReadingTitleDto::class.java, emptySet(), "title")
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "startDate")
    private val nullableReadingSessionInfoDtoAdapter: JsonAdapter<ReadingSessionInfoDto?> =
        moshi.adapter(ReadingSessionInfoDto::class.java, emptySet(), "sessionInfo")
    /**
     * Uses the boxed Integer type so that a JSON null for streakCount can be held as null; the
     * Boolean adapter below does the same.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "streakCount")
    /**
     * Non-null adapter: a JSON null for readingPlanName is rejected in fromJson instead of being
     * stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "readingPlanName")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canNavigateToLatestReading")
    /**
     * Cache for the defaults constructor, filled on first use; volatile so a lookup made on one
     * thread is visible to others, and concurrent first calls at worst each store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingPlanStartMarkerInitializationDataDto>? = null
    /**
     * Capacity 65 is the exact result length: 21 for the prefix, 43 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(")
        append("ReadingPlanStartMarkerInitializationDataDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ReadingPlanStartMarkerInitializationDataDto {
        var title: ReadingTitleDto? = null
        var startDate: Date? = null
        var sessionInfo: ReadingSessionInfoDto? = null
        var streakCount: Int? = null
        var readingPlanName: String? = null
        var canNavigateToLatestReading: Boolean? = null
        // Bit i, where i is the option index, starts set and is cleared once that property is
        // read; bit 4 is never cleared because readingPlanName has no default to select.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips an unknown key together with its whole value, nested or not, so that
                    // parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so an explicit null reaches the
                    // constructor as null rather than as the default; a repeated key overwrites
                    // the earlier value.
                    title = nullableReadingTitleDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    startDate = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    sessionInfo = nullableReadingSessionInfoDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    streakCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    readingPlanName = stringAdapter.fromJson(reader)
                    // A key that is present but null raises an unexpected-null error, which is
                    // distinct from the missing-property error raised after the loop.
                    if (readingPlanName == null) {
                        throw Util.unexpectedNull(
                            "readingPlanName",
                            "readingPlanName",
                            reader
                        )
                    }
                }
                5 -> {
                    canNavigateToLatestReading = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // -48 has every bit set except bits 0, 1, 2, 3 and 5, so all five nullable keys were seen.
        // Example: JSON with only title and readingPlanName gives -1 and -2 = -2, which takes the
        // else branch.
        if (mask == -48) {
            if (readingPlanName == null) {
                throw Util.missingProperty("readingPlanName", "readingPlanName", reader)
            }
            return ReadingPlanStartMarkerInitializationDataDto(
                title,
                startDate,
                sessionInfo,
                streakCount,
                readingPlanName,
                canNavigateToLatestReading
            )
        } else {
            // Six property types, then the int mask and the marker that Kotlin adds to its
            // defaults constructor; this list must match the class exactly, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<ReadingPlanStartMarkerInitializationDataDto> =
                constructorRef
                    ?: ReadingPlanStartMarkerInitializationDataDto::class.java.getDeclaredConstructor(
                        ReadingTitleDto::class.java,
                        Date::class.java,
                        ReadingSessionInfoDto::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Set bits in mask tell the constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                title,
                startDate,
                sessionInfo,
                streakCount,
                readingPlanName ?: throw Util.missingProperty(
                    "readingPlanName",
                    "readingPlanName",
                    reader
                ),
                canNavigateToLatestReading,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingPlanStartMarkerInitializationDataDto?) {
        // Callers that need to write a JSON null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six properties are written in option order, null values included; the writer's
        // serializeNulls setting decides whether null pairs appear in the output.
        writer.beginObject()
        writer.name("title")
        nullableReadingTitleDtoAdapter.toJson(writer, value.title)
        writer.name("startDate")
        nullableDateAdapter.toJson(writer, value.startDate)
        writer.name("sessionInfo")
        nullableReadingSessionInfoDtoAdapter.toJson(writer, value.sessionInfo)
        writer.name("streakCount")
        nullableIntAdapter.toJson(writer, value.streakCount)
        writer.name("readingPlanName")
        stringAdapter.toJson(writer, value.readingPlanName)
        writer.name("canNavigateToLatestReading")
        nullableBooleanAdapter.toJson(writer, value.canNavigateToLatestReading)
        writer.endObject()
    }
}
