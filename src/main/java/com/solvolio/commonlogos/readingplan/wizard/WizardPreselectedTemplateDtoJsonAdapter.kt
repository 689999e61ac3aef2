/*
 * Converts WizardPreselectedTemplateDto to and from a JSON object with the single key
 * "templateId". fromJson walks the object and matches names against the options table. It skips
 * unknown keys and fails when the key is absent or null. toJson always writes the one key.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WizardPreselectedTemplateDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WizardPreselectedTemplateDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("templateId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "templateId")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("WizardPreselectedTemplateDto").append(')')
  }

  override fun fromJson(reader: JsonReader): WizardPreselectedTemplateDto {
    var templateId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here rather than being stored, so both null and absent keys are
        // rejected.
        0 -> templateId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("templateId", "templateId", reader)
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WizardPreselectedTemplateDto(
        templateId = templateId ?: throw Util.missingProperty("templateId", "templateId",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WizardPreselectedTemplateDto?) {
    // Null is refused here; callers that need null output must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    stringAdapter.toJson(writer, value_.templateId)
    writer.endObject()
  }
}
