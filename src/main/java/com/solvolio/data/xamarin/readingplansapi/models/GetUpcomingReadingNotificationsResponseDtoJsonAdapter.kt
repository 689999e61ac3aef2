/*
 * Moshi adapter that converts between GetUpcomingReadingNotificationsResponseDto and a JSON object
 * whose "readings" array is parsed by a list adapter built for ReadingNotificationDto elements.
 * The property has no default, so fromJson needs no mask and no reflection. It rejects an explicit
 * null as soon as it reads one, and an absent key once the object has closed.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetUpcomingReadingNotificationsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetUpcomingReadingNotificationsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("readings")

    private val listOfReadingNotificationDtoAdapter:
            JsonAdapter<List<ReadingNotificationDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReadingNotificationDto::class.java), emptySet(), "readings")

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("GetUpcomingReadingNotificationsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetUpcomingReadingNotificationsResponseDto {
        // This stays null only if the key never appeared, because a null value throws inside the
        // loop.
        var readings: List<ReadingNotificationDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                               }
                0 -> {
                    // If the key occurs twice, the later list replaces the earlier one.
                    readings = listOfReadingNotificationDtoAdapter.fromJson(reader)
                    if (readings == null) {
                        throw Util.unexpectedNull("readings", "readings", reader)
                    }
                }
            }
        }
        reader.endObject()
        // This is reached only when no "readings" key was present, e.g. for {} or for an object
        // with only unknown keys, which are skipped.
        if (readings == null) {
            throw Util.missingProperty("readings", "readings", reader)
        } else {
            return GetUpcomingReadingNotificationsResponseDto(
                readings
           )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetUpcomingReadingNotificationsResponseDto?) {
        // Only non-null values are written here, and nullSafe() wraps this adapter to emit JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("readings")
        listOfReadingNotificationDtoAdapter.toJson(writer, value.readings)
        writer.endObject()
    }
}
