/*
 * Reads and writes GetPushNotificationResponseDto, whose only key, notification, is optional and
 * nullable. fromJson records in a bit mask whether the key appeared, then picks a construction
 * path. It uses the plain constructor when the key was present. When the key was absent, it uses a
 * reflective constructor that takes the mask and applies the declared default. That constructor is
 * looked up once and cached for later calls. toJson always writes the key, emitting JSON null for
 * a null notification.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetPushNotificationResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetPushNotificationResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("notification")

    private val nullableNotificationDtoAdapter: JsonAdapter<NotificationDto?> =
        moshi.adapter(NotificationDto::class.java, setOf<Annotation>(), "notification")

    /**
     * Cached default-handling constructor, marked volatile so a reference stored by one thread is
     * seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<GetPushNotificationResponseDto>? = null

    override fun toString(): String =
        buildString(52) {
            append("GeneratedJsonAdapter(").append("GetPushNotificationResponseDto").append(')')
        }

    override fun fromJson(reader: JsonReader): GetPushNotificationResponseDto {
        var notification: NotificationDto? = null
        // All bits start set, and a set bit means that parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notification = nullableNotificationDtoAdapter.fromJson(reader)
                    // Unlike the required-string adapters, a JSON null is accepted here and clears
                    // the bit just as an object does.
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"notification": null} gives -1 and not 1 = -2, which is 0xfffffffe, so the
        // plain constructor runs. {} leaves -1 and takes the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetPushNotificationResponseDto(
                notification = notification,
            )
        } else {
            var localConstructor = constructorRef
                if (localConstructor == null) {
                    localConstructor = GetPushNotificationResponseDto::class.java.getDeclaredConstructor(
                        NotificationDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    this.constructorRef = localConstructor
                }
                // The untouched -1 mask makes the constructor use the declared default for
                // notification, and the trailing null fills the marker parameter.
                return localConstructor.newInstance(notification, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GetPushNotificationResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notification")
        nullableNotificationDtoAdapter.toJson(writer, value.notification)
        writer.endObject()
    }
}
