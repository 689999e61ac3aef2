/*
 * Converts PrayerListCardDto to and from JSON objects with Moshi. fromJson reads the object's keys
 * once and matches each against options by index. Each value goes to one of the per-type adapters
 * built in the constructor. It then builds the DTO either directly or through the Kotlin defaults
 * constructor, which is cached in constructorRef. Six properties must be present and non-null; day
 * alone may be null or absent, and one bit of mask0 records whether it was seen.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerListCardDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrayerListCardDto>() {
    /**
     * Key order here fixes the indexes selectName returns, so the when branches in fromJson must
     * follow it; reordering one side alone reads values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId",
        "title", "status", "day", "isToday", "prayers", "moreCount")

    /**
     * Serves both documentId and title; the third argument only names the field in adapter lookup
     * errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "documentId")

    private val prayerListStatusAdapter: JsonAdapter<PrayerListStatus> =
        moshi.adapter(PrayerListStatus::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "day")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isToday")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "prayers")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "moreCount")

    /**
     * Volatile so that a constructor looked up by one thread is visible to others; two racing
     * threads may both look it up and store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<PrayerListCardDto>? = null

    /**
     * Capacity 39 is the exact result length: 21 characters of prefix, 17 for the class name and 1
     * for the bracket.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PrayerListCardDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PrayerListCardDto {
        var documentId: String? = null
        var title: String? = null
        var status: PrayerListStatus? = null
        var day: String? = null
        var isToday: Boolean? = null
        var prayers: List<String>? = null
        var moreCount: Int? = null
        // All 32 bits start set and only bit 3 (value 8, for day) is ever cleared, so -1 means day
        // was absent and 0xfffffff7 means it was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, since each branch simply overwrites
            // its variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their whole value, nested or
                    // not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here at once, with the
                    // reader's path; an absent key is caught only after the loop.
                    documentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "documentId", "documentId", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                2 -> {
                    status = prayerListStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status", "status", reader)
                }
                3 -> {
                    // day accepts null, so an explicit JSON null still counts as present and
                    // clears the bit.
                    day = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isToday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isToday", "isToday", reader)
                }
                5 -> {
                    prayers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "prayers", "prayers", reader)
                }
                6 -> {
                    moreCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "moreCount", "moreCount", reader)
                }
            }
        }
        reader.endObject()
        // Example: an object with "day": null leaves mask0 at 0xfffffff7 and takes this branch
        // with day = null; omitting day keeps -1 and takes the reflective branch.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PrayerListCardDto(
                documentId = documentId ?: throw Util.missingProperty("documentId", "documentId",
                    reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                day = day,
                isToday = isToday ?: throw Util.missingProperty("isToday", "isToday", reader),
                prayers = prayers ?: throw Util.missingProperty("prayers", "prayers", reader),
                moreCount = moreCount ?: throw Util.missingProperty("moreCount", "moreCount",
                    reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PrayerListCardDto> = this.constructorRef ?:
                    PrayerListCardDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, PrayerListStatus::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The Int after moreCount is mask0, whose still-set bit 3 makes the defaults
            // constructor use day's default instead of the passed null. The required checks run
            // again while the arguments are built, so a missing field throws before any object
            // exists.
            return localConstructor.newInstance(
                documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                day,
                isToday ?: throw Util.missingProperty("isToday", "isToday", reader),
                prayers ?: throw Util.missingProperty("prayers", "prayers", reader),
                moreCount ?: throw Util.missingProperty("moreCount", "moreCount", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes keys in options order. Whether a null day comes out as "day": null or is left out
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PrayerListCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("status")
        prayerListStatusAdapter.toJson(writer, value_.status)
        writer.name("day")
        nullableStringAdapter.toJson(writer, value_.day)
        writer.name("isToday")
        booleanAdapter.toJson(writer, value_.isToday)
        writer.name("prayers")
        listOfStringAdapter.toJson(writer, value_.prayers)
        writer.name("moreCount")
        intAdapter.toJson(writer, value_.moreCount)
        writer.endObject()
    }
}
