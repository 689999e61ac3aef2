/*
 * Converts UseNotificationModeOptionsDto to and from a JSON object with the keys readingPlanId and
 * notificationTime using Moshi. fromJson matches each key by its index in the options table and
 * reads readingPlanId as a required string and notificationTime as a nullable one. It records in a
 * bit mask whether notificationTime appeared. When it did, the plain constructor is called;
 * otherwise a defaults-filling constructor is looked up by reflection and cached in
 * constructorRef. toJson writes both keys in a fixed order.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UseNotificationModeOptionsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UseNotificationModeOptionsDto>() {
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("UseNotificationModeOptionsDto")
        append(')')
    }

    /**
     * Indices 0 and 1 here must match the branches of the when in fromJson, so reordering these
     * names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "readingPlanId",
        "notificationTime",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "readingPlanId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "notificationTime",
        )

    /**
     * Volatile makes a constructor cached by one thread visible to others; two threads racing the
     * lookup both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UseNotificationModeOptionsDto>? = null

    override fun fromJson(reader: JsonReader): UseNotificationModeOptionsDto {
        var readingPlanId: String? = null
        var notificationTime: String? = null
        // Cleared bits mark optional properties that were present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected at once rather than waiting for the
                    // missing-property check after the loop.
                    readingPlanId = stringAdapter.fromJson(reader)
                    if (readingPlanId == null) {
                        throw Util.unexpectedNull(
                            "readingPlanId",
                            "readingPlanId",
                            reader,
                        )
                    }
                }
                1 -> {
                    notificationTime = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null replaces
                    // the default instead of falling back to it.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"readingPlanId":"a","notificationTime":"07:00"} leaves mask at -3, which
        // equals 0xfffffffd, so the direct path runs; without notificationTime, mask stays -1 and
        // the reflective path below runs.
        if (mask == 0xfffffffd.toInt()) {
            return UseNotificationModeOptionsDto(
                readingPlanId = readingPlanId ?: throw Util.missingProperty(
                        "readingPlanId",
                        "readingPlanId",
                        reader,
                    ),
                notificationTime = notificationTime,
            )
        }

        val localConstructor: Constructor<UseNotificationModeOptionsDto> =
            this.constructorRef ?: UseNotificationModeOptionsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which parameters take their declared defaults; a missing
        // readingPlanId still fails with missingProperty.
        return localConstructor.newInstance(
            readingPlanId ?: throw Util.missingProperty("readingPlanId", "readingPlanId", reader),
            notificationTime,
            mask,
            /* DefaultConstructorMarker */ null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UseNotificationModeOptionsDto?) {
        // Null values are refused here; callers needing them wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("readingPlanId")
        stringAdapter.toJson(writer, value_.readingPlanId)
        writer.name("notificationTime")
        nullableStringAdapter.toJson(writer, value_.notificationTime)
        writer.endObject()
    }
}
