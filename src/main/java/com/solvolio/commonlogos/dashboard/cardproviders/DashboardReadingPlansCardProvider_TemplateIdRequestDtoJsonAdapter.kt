/*
 * Converts a TemplateIdRequestDto to and from a JSON object with one required string, templateId.
 * Reading fails on a null or missing templateId and ignores any other key along with its value.
 * When the key repeats, the last templateId is kept. Writing emits only that key.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider.TemplateIdRequestDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DashboardReadingPlansCardProvider_TemplateIdRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TemplateIdRequestDto>() {
  /**
   * selectName returns 0 for templateId and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("templateId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "templateId")

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("DashboardReadingPlansCardProvider.TemplateIdRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): TemplateIdRequestDto {
    var templateId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> templateId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("templateId", "templateId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This missing-property error is distinct from the unexpected-null error above, so messages
    // tell an absent key apart from a null one.
    return TemplateIdRequestDto(
        templateId = templateId ?: throw Util.missingProperty("templateId", "templateId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TemplateIdRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    stringAdapter.toJson(writer, value_.templateId)
    writer.endObject()
  }
}
