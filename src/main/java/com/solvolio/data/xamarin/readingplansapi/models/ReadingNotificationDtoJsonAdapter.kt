/*
 * Converts ReadingNotificationDto to and from a JSON object with five string fields, using Moshi's
 * streaming reader and writer. fromJson matches each name against a prebuilt options table by
 * index, reads every value through one shared String adapter, skips unknown names, and builds the
 * DTO only after the object closes. Each field is required and non-null when reading. toJson
 * writes all five in a fixed order and throws on a null DTO.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadingNotificationDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<ReadingNotificationDto>() {
  /**
   * The order here fixes the index selectName returns: 0 means readingPlanId and 4 means
   * templateMessage, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readingPlanId",
      "readingPlanTitle", "resourceId", "scheduledAt", "templateMessage")

  /**
   * One String adapter is shared by all five fields, on both read and write.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "readingPlanId")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ReadingNotificationDto" + ")"

  override fun fromJson(reader: JsonReader): ReadingNotificationDto {
    var readingPlanId: String? = null
    var readingPlanTitle: String? = null
    var resourceId: String? = null
    var scheduledAt: String? = null
    var templateMessage: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a known name throws at once, before the missing-property checks run.
        0 -> readingPlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "readingPlanId", "readingPlanId", reader)
        1 -> readingPlanTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "readingPlanTitle", "readingPlanTitle", reader)
        2 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        3 -> scheduledAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduledAt",
            "scheduledAt", reader)
        4 -> templateMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "templateMessage", "templateMessage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name absent from the JSON leaves its local null, so the first missing field in argument
    // order throws; e.g. an object holding only readingPlanId fails on readingPlanTitle.
    return ReadingNotificationDto(
        readingPlanId = readingPlanId ?: throw Util.missingProperty("readingPlanId",
            "readingPlanId", reader),
        readingPlanTitle = readingPlanTitle ?: throw Util.missingProperty("readingPlanTitle",
            "readingPlanTitle", reader),
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        scheduledAt = scheduledAt ?: throw Util.missingProperty("scheduledAt", "scheduledAt",
            reader),
        templateMessage = templateMessage ?: throw Util.missingProperty("templateMessage",
            "templateMessage", reader)
    )
  }

  /**
   * A null DTO throws here, so callers that need to write nulls must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ReadingNotificationDto?): Unit = value_.let {
    if (it == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readingPlanId")
    stringAdapter.toJson(writer, it.readingPlanId)

    writer.name("readingPlanTitle")
    stringAdapter.toJson(writer, it.readingPlanTitle)

    writer.name("resourceId")
    stringAdapter.toJson(writer, it.resourceId)

    writer.name("scheduledAt")
    stringAdapter.toJson(writer, it.scheduledAt)

    writer.name("templateMessage")
    stringAdapter.toJson(writer, it.templateMessage)

    writer.endObject()
  }
}
