/*
 * Converts AdjustDueDatesRequestDto to and from a JSON object with a single sessionDate key.
 * Reading walks the object's names, hands the date value to whatever Date adapter the given Moshi
 * instance supplies, and skips every other key. Writing always emits that one key.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.util.Date

internal class AdjustDueDatesRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdjustDueDatesRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sessionDate")

  /**
   * The date's JSON form depends on the Date adapter registered in the Moshi instance, not on this
   * class.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "sessionDate")

  override fun toString(): String {
    val sb = StringBuilder(46)
    sb.append("GeneratedJsonAdapter(").append("AdjustDueDatesRequestDto").append(')')
    return sb.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): AdjustDueDatesRequestDto {
    var sessionDate: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here rather than being stored, because the property is
        // non-null; a repeated key keeps the last value.
        0 -> sessionDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionDate",
            "sessionDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, sessionDate is still null and a missing-property error is thrown
    // instead of building the object.
    return sessionDate?.let {
      AdjustDueDatesRequestDto(
          sessionDate = it
      )
    } ?: throw Util.missingProperty("sessionDate", "sessionDate", reader)
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: AdjustDueDatesRequestDto?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionDate")
    dateAdapter.toJson(writer, value_.sessionDate)
    writer.endObject()
  }
}
