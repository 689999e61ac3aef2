/*
 * Converts LanguageDto to and from a JSON object whose code and name string keys are both required
 * and non-null. Unknown keys are skipped, and both fields share one String adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LanguageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LanguageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String =
      buildString(33) {
      // Capacity 33 is 21 characters of the prefix, 11 of LanguageDto and one closing parenthesis.
      append("GeneratedJsonAdapter(").append("LanguageDto").append(')') }

  override fun fromJson(reader: JsonReader): LanguageDto {
    reader.beginObject()
    var code: String? = null
    var name: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws unexpectedNull immediately, while an absent key is detected only
          // after the object ends, as missingProperty.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
      }
    }
    reader.endObject()
    // Both checks run after endObject, so the whole object is consumed before a missing key is
    // reported.
    var result = LanguageDto(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader))
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LanguageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
