/*
 * Converts ReportTemplateSectionsSettingsDto to and from JSON objects with Moshi, passing the
 * template to Moshi's ReportTemplate adapter and the id to a nullable string adapter. fromJson
 * reads keys in any order and records in a bit mask which defaulted fields arrived. It then calls
 * the plain constructor, or a cached reflective constructor that applies Kotlin defaults. toJson
 * writes both names in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class ReportTemplateSectionsSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportTemplateSectionsSettingsDto>() {
  /**
   * selectName returns a key's index in this list (0 for template, 1 for sourceResourceId), or -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("template", "sourceResourceId")

  private val reportTemplateAdapter: JsonAdapter<ReportTemplate> = moshi.adapter(ReportTemplate::class.java,
      emptySet(), "template")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sourceResourceId")

  @Volatile
  private var constructorRef: Constructor<ReportTemplateSectionsSettingsDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("ReportTemplateSectionsSettingsDto").append(')')
      }

  override fun fromJson(reader: JsonReader): ReportTemplateSectionsSettingsDto {
      var template: ReportTemplate? = null
      var sourceResourceId: String? = null
      // Every bit starts set. A cleared bit i means constructor parameter i was read from JSON. A
      // bit still set tells the default-argument constructor to use that parameter's default.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit JSON null for template is rejected here. A missing template key is
              // rejected after the loop by missingProperty.
              0 ->
                  template = reportTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template", "template", reader)
              1 -> {
                  sourceResourceId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // This value is -1 with only bit 1 cleared, meaning sourceResourceId was present, so no
      // default is needed and the plain constructor runs.
      if (mask0 == 0xfffffffd.toInt()) {
        return ReportTemplateSectionsSettingsDto(
              template = template ?: throw Util.missingProperty("template", "template", reader),
              sourceResourceId = sourceResourceId
          )
      } else {
          val localConstructor = constructorRef ?: ReportTemplateSectionsSettingsDto::class.java.getDeclaredConstructor(ReportTemplate::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it }
          return localConstructor.newInstance(
              template ?: throw Util.missingProperty("template", "template", reader), sourceResourceId, mask0, null)
}
}

  override fun toJson(writer: JsonWriter, value_: ReportTemplateSectionsSettingsDto?) {
      value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      writer.beginObject()
      writer.name("template")
      reportTemplateAdapter.toJson(writer, value_.template)
      writer.name("sourceResourceId")
      nullableStringAdapter.toJson(writer, value_.sourceResourceId)
      writer.endObject()
  }
}
