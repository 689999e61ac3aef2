/*
 * Reads and writes GetNotificationsResponseDto, whose notifications list may be null and defaults
 * to null when absent. Parsing records in a bit mask whether the key appeared. If it did, the DTO
 * is built directly; if not, it goes through the Kotlin default-arguments constructor, which is
 * found by reflection once and cached in constructorRef. Writing always emits the notifications
 * key and passes the list, null or not, to the nested adapter.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mobileapi.models.*

class GetNotificationsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetNotificationsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notifications")

  private val nullableListOfNotificationDtoAdapter: JsonAdapter<List<NotificationDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotificationDto::class.java),
      emptySet(), "notifications")

  // Volatile so that a constructor cached by one thread is visible to the others.
  @Volatile
  private var constructorRef: Constructor<GetNotificationsResponseDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetNotificationsResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetNotificationsResponseDto {
    var notifications: List<NotificationDto>? = null
    // All bits set means every defaultable parameter still takes its default, and bit 0 stands for
    // notifications.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notifications = nullableListOfNotificationDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"notifications": null}, bit 0 is cleared, the mask is 0xfffffffe and the plain
    // constructor receives null. For {}, the mask stays -1 and the default path runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetNotificationsResponseDto(
          notifications = notifications
      )
    } else {
      val localConstructor: Constructor<GetNotificationsResponseDto> = this.constructorRef ?:
          GetNotificationsResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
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
