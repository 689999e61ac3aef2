/*
 * Converts SetSessionReadStateRequestDto to and from a JSON object with the keys sessionDate and
 * isRead. Each value is handed to an adapter taken from the Moshi instance at construction.
 * fromJson walks the object's keys and skips unknown keys together with their values. Both fields
 * are required and non-null, so a JSON null or an absent key throws. toJson writes both keys in a
 * fixed order and rejects a null DTO.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class SetSessionReadStateRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetSessionReadStateRequestDto>() {
  /**
   * The index of each name here is what selectName returns, so branches 0 and 1 in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionDate", "isRead")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "sessionDate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isRead")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("SetSessionReadStateRequestDto").append(')')
      }

  public override fun fromJson(reader: JsonReader): SetSessionReadStateRequestDto {
    var sessionDate: Date? = null
    var isRead: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sessionDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionDate",
            "sessionDate", reader)

        1 -> isRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead",
            "isRead", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only after the whole object has been consumed, so a malformed
    // value is caught before an absent key.
    return SetSessionReadStateRequestDto(sessionDate =
        sessionDate ?: throw Util.missingProperty("sessionDate", "sessionDate", reader), isRead =
        isRead ?: throw Util.missingProperty("isRead", "isRead", reader))
  }

  public override fun toJson(writer: JsonWriter, value_: SetSessionReadStateRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionDate")
    dateAdapter.toJson(writer, value_.sessionDate)
    writer.name("isRead")
    booleanAdapter.toJson(writer, value_.isRead)
    writer.endObject()
  }
}
