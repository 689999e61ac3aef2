/*
 * Converts UpdateNotificationTimeRequestDto to and from JSON, requiring "documentId" and accepting
 * an optional "notificationTime". On read, a bit mask tracks whether notificationTime appeared. If
 * it did, the public constructor is called directly; otherwise a reflective defaults constructor,
 * looked up once and cached, applies the declared default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateNotificationTimeRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateNotificationTimeRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId", "notificationTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "documentId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "notificationTime")

  @Volatile
  private var constructorRef: Constructor<UpdateNotificationTimeRequestDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("UpdateNotificationTimeRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): UpdateNotificationTimeRequestDto {
    var documentId: String? = null
    var notificationTime: String? = null
    // Bit 1 (value 2) tracks notificationTime; documentId is required, so it has no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          documentId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("documentId", "documentId", reader)
        }
        1 -> {
          notificationTime = nullableStringAdapter.fromJson(reader)
          // Clear the default bit for "notificationTime" since it was given explicitly.
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // For example, {"documentId":"a","notificationTime":null} ends with 0xfffffffd and takes this
    // branch, while {"documentId":"a"} leaves -1 and goes to the else branch.
    if (mask0 == 0xfffffffd.toInt()) {
      return UpdateNotificationTimeRequestDto(
          documentId = documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
          notificationTime = notificationTime
      )
    } else {
      // Fall back to the synthetic defaults constructor so that omitted properties get their default values.
      constructorRef = constructorRef ?:
          UpdateNotificationTimeRequestDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // The arguments follow the constructor lookup: two Strings, then the mask, then null for the
      // marker; the set bit 1 in the mask makes notificationTime take its default.
      val result = constructorRef!!.newInstance(
          documentId ?: throw Util.missingProperty("documentId", "documentId", reader),
          notificationTime,
          mask0,
          null
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: UpdateNotificationTimeRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.name("notificationTime")
    nullableStringAdapter.toJson(writer, value_.notificationTime)
    writer.endObject()
  }
}
