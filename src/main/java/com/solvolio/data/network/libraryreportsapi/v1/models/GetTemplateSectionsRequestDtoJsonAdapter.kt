/*
 * Converts GetTemplateSectionsRequestDto to and from a JSON object, passing each property to a
 * child adapter taken from the Moshi instance at construction. fromJson accepts names in any
 * order, skips unknown ones and records in a bit mask which optional properties appeared, then
 * picks a constructor from that mask. toJson writes all five names in a fixed order. The Moshi
 * instance must be able to supply adapters for ReportTemplate, ReportKeyDto, QuerySyntaxVersion
 * and ApplicationFamily.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion

/**
 * Generated Moshi JsonAdapter for [GetTemplateSectionsRequestDto].
 *
 */
public class GetTemplateSectionsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetTemplateSectionsRequestDto>() {
  /**
   * The order of names fixes the indexes selectName returns, and the when branches in fromJson
   * match those indexes, so reordering here means reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("template", "key",
      "language", "syntaxVersion", "applicationFamily")

  private val reportTemplateAdapter: JsonAdapter<ReportTemplate> =
      moshi.adapter(ReportTemplate::class.java, emptySet(), "template")

  private val reportKeyDtoAdapter: JsonAdapter<ReportKeyDto> =
      moshi.adapter(ReportKeyDto::class.java, emptySet(), "key")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "language")

  private val nullableQuerySyntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion?> =
      moshi.adapter(QuerySyntaxVersion::class.java, emptySet(), "syntaxVersion")

  private val nullableApplicationFamilyAdapter: JsonAdapter<ApplicationFamily?> =
      moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

  /**
   * Holds the constructor that takes the mask once it has been found, so later reads of partial
   * objects skip the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetTemplateSectionsRequestDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetTemplateSectionsRequestDto").append(')')
    }

  override fun fromJson(reader: JsonReader): GetTemplateSectionsRequestDto {
    var template: ReportTemplate? = null
    var key: ReportKeyDto? = null
    var language: String? = null
    var syntaxVersion: QuerySyntaxVersion? = null
    var applicationFamily: ApplicationFamily? = null
    // Starts with every bit set. Bits 2, 3 and 4 are cleared when language, syntaxVersion or
    // applicationFamily appear, even if the JSON value is null.
    var mask = 0b11111111111111111111111111111111.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated name overwrites the earlier value. An explicit null for template or key fails
        // here, while an absent one fails only after the object ends.
        0 -> {
          template = reportTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template",
              "template", reader)
        }
        1 -> {
          key = reportKeyDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
        }
        2 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b00000100.inv()
        }
        3 -> {
          syntaxVersion = nullableQuerySyntaxVersionAdapter.fromJson(reader)
          mask = mask and 0b00001000.inv()
        }
        4 -> {
          applicationFamily = nullableApplicationFamilyAdapter.fromJson(reader)
          mask = mask and 0b00010000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional properties were present, so the primary constructor can be used directly
    if (mask == 0b11111111111111111111111111100011.toInt()) {
      return GetTemplateSectionsRequestDto(
          template = template ?: throw Util.missingProperty("template", "template", reader),
          key = key ?: throw Util.missingProperty("key", "key", reader),
          language = language,
          syntaxVersion = syntaxVersion,
          applicationFamily = applicationFamily
      )
    }

    // Otherwise the constructor taking the mask and a marker is used, and Kotlin applies defaults
    // where bits are set. For input with only template, key and language, the mask is 0xFFFFFFFB,
    // so syntaxVersion and applicationFamily take their default of null.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GetTemplateSectionsRequestDto> =
            this.constructorRef ?:
        GetTemplateSectionsRequestDto::class.java.getDeclaredConstructor(ReportTemplate::class.java,
            ReportKeyDto::class.java, String::class.java, QuerySyntaxVersion::class.java,
            ApplicationFamily::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // template and key have no defaults, so they are still checked here, and a missing one throws
    // before the constructor runs.
    return localConstructor.newInstance(
        template ?: throw Util.missingProperty("template", "template", reader),
        key ?: throw Util.missingProperty("key", "key", reader),
        language,
        syntaxVersion,
        applicationFamily,
        mask,
        null
    )
  }

  /**
   * Writes every name even when its value is null. How a null appears is left to the nullable
   * child adapters and the writer.
   */
  override fun toJson(writer: JsonWriter, value: GetTemplateSectionsRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("template")
    reportTemplateAdapter.toJson(writer, value.template)
    writer.name("key")
    reportKeyDtoAdapter.toJson(writer, value.key)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("syntaxVersion")
    nullableQuerySyntaxVersionAdapter.toJson(writer, value.syntaxVersion)
    writer.name("applicationFamily")
    nullableApplicationFamilyAdapter.toJson(writer, value.applicationFamily)
    writer.endObject()
  }
}
