/*
 * Converts GetNotificationsResponseDto to and from a JSON object whose one required key,
 * notifications, holds an array. The list adapter is requested from Moshi for the parameterized
 * type List<NotificationDto>, so each element is decoded by whatever adapter Moshi supplies for
 * NotificationDto. fromJson keeps the last value seen for the key and skips unknown keys. It
 * throws when the key is absent or its value is null. An empty array passes, as an empty list.
 * toJson rejects a null DTO and writes the list under the same key.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetNotificationsResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetNotificationsResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("notifications")

    /**
     * Built with Types.newParameterizedType because List::class.java alone would lose the element
     * type.
     */
    private val listOfNotificationDtoAdapter: JsonAdapter<List<NotificationDto>> =
        moshi.adapter<List<NotificationDto>>(
            Types.newParameterizedType(List::class.java, NotificationDto::class.java),
            setOf<Annotation>(), "notifications"
        )

    /**
     * 49 = 21 prefix characters + 27 for the type name + 1 parenthesis, so the builder never has
     * to grow.
     */
    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("GetNotificationsResponseDto").append(')')
        }

    override fun fromJson(reader: JsonReader): GetNotificationsResponseDto {
        var notifications: List<NotificationDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notifications = listOfNotificationDtoAdapter.fromJson(reader)
                    if (notifications == null) throw Util.unexpectedNull("notifications", "notifications", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetNotificationsResponseDto(
            notifications = notifications ?: throw Util.missingProperty("notifications", "notifications", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetNotificationsResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        listOfNotificationDtoAdapter.toJson(writer, value.notifications)
        writer.endObject()
    }
}
