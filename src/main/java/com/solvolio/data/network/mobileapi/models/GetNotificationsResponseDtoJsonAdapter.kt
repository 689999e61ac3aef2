/*
 * Reads and writes GetNotificationsResponseDto, whose only property, the notifications list, is
 * nullable and has a default. fromJson records in a bit mask whether the "notifications" key
 * appeared. When it did, the plain constructor builds the object. When the key was absent,
 * Kotlin's default-argument constructor is used instead; it is found by reflection and cached in
 * constructorRef. toJson writes the one name even when the list is null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNotificationsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetNotificationsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notifications")

    private val nullableListOfNotificationDtoAdapter: JsonAdapter<List<NotificationDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NotificationDto::class.java),
            emptySet(), "notifications"
        )

    /**
     * Volatile, so a constructor looked up on one thread is visible to the others. It stays null
     * until a read first lacks the key.
     */
    @Volatile
    private var constructorRef: Constructor<GetNotificationsResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"GetNotificationsResponseDto"})"

    override fun fromJson(reader: JsonReader): GetNotificationsResponseDto {
        var notifications: List<NotificationDto>? = null
        // Each cleared bit marks a parameter that was read. -1 means none has been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here, unlike for required properties, and the key
                    // still counts as present.
                    notifications = nullableListOfNotificationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With the key present, -1 and 0xfffffffe gives 0xfffffffe (-2), so the direct constructor
        // runs. With the key absent, the mask stays -1 and the reflective path is taken.
        return if (mask0 == 0xfffffffe.toInt()) {
            GetNotificationsResponseDto(
                notifications = notifications
            )
        } else {
            val localConstructor: Constructor<GetNotificationsResponseDto> =
                this.constructorRef ?: GetNotificationsResponseDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Mask -1 has bit 0 set, which tells the constructor to substitute the default null.
            // The last argument fills the marker slot.
            localConstructor.newInstance(
                notifications,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetNotificationsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        nullableListOfNotificationDtoAdapter.toJson(writer, value_.notifications)
        writer.endObject()
    }
}
