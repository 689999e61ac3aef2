/*
 * Converts GetTemplateRequestDto to and from a JSON object with one required string, templateId.
 * fromJson loops over names, reading templateId with Moshi's String adapter and skipping any other
 * key with its value. A null or absent id throws. toJson writes the single field.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class GetTemplateRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetTemplateRequestDto>() {
  /**
   * selectName maps templateId to 0 and any other name to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("templateId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "templateId")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetTemplateRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetTemplateRequestDto {
    var templateId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null id throws here; a repeated templateId key overwrites the earlier
          // value.
          templateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templateId",
              "templateId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without templateId, including {}, throws missingProperty instead of constructing.
    return GetTemplateRequestDto(
        templateId = templateId ?: throw Util.missingProperty("templateId", "templateId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GetTemplateRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    // The non-null String adapter is used because templateId can never be null on an instance.
    stringAdapter.toJson(writer, value_.templateId)
    writer.endObject()
  }
}
