/*
 * Reads and writes ReadingPlanTemplateDto as a JSON object through Moshi. fromJson gathers the
 * three keys in any order into nullable locals and skips unknown keys. It builds the DTO only
 * after the object closes, so a missing key is reported once the whole object has been consumed.
 * toJson writes the fields in a fixed order using the same two delegate adapters.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [ReadingPlanTemplateDto]; deserializes templateId, title, and sessionCount.
 * @property options JSON field names for selectName.
 * @property stringAdapter Moshi adapter for String / unexpectedNull.
 * @property intAdapter Moshi adapter for Int / unexpectedNull.
 */
@Suppress("DEPRECATION")
class ReadingPlanTemplateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanTemplateDto>() {

  /**
   * selectName returns the position in this list, so the when branches 0, 1 and 2 depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("templateId", "title", "sessionCount")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "templateId")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sessionCount")

  override fun toString(): String = "GeneratedJsonAdapter(" + "ReadingPlanTemplateDto" + ")"

  override fun fromJson(reader: JsonReader): ReadingPlanTemplateDto  {
    var templateId: String? = null
    var title: String? = null
    var sessionCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once; a repeated key simply overwrites the earlier
        // value.
        0 -> templateId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("templateId", "templateId", reader)
        1 -> title = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> sessionCount = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("sessionCount", "sessionCount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys fail here instead, e.g. {"templateId":"a","title":"b"} throws missingProperty
    // for sessionCount.
    return ReadingPlanTemplateDto(
        templateId = templateId ?: throw Util.missingProperty("templateId", "templateId", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        sessionCount = sessionCount ?: throw Util.missingProperty("sessionCount", "sessionCount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReadingPlanTemplateDto ?) {
    // Null input is rejected; callers that need null support must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    stringAdapter.toJson(writer, value.templateId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("sessionCount")
    intAdapter.toJson(writer, value.sessionCount)
    writer.endObject()
  }
}
