/*
 * Converts GenerateRequestDto to and from JSON with Moshi. fromJson reads object members in any
 * order, maps each name to an index through options, and hands the value to a typed sub-adapter
 * created once in the constructor. Once the object closes, it checks the two required fields and
 * builds the DTO. toJson writes all eleven members in a fixed order; null members are written or
 * dropped according to the writer's serializeNulls setting.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GenerateRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenerateRequestDto>() {
  /**
   * Each name's position here is its case number in fromJson, so reordering or inserting a name
   * without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "sourceResourceId",
      "language", "syntaxVersion", "applicationFamily", "sections", "reportKind", "platform",
      "clientVersion", "noSubscriptionUpsell", "allowExternalStore")

  private val reportKeyDtoAdapter: JsonAdapter<ReportKeyDto> =
      moshi.adapter(ReportKeyDto::class.java, emptySet(), "key")

  /**
   * One String adapter serves both sourceResourceId and language; the trailing name argument only
   * labels Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "sourceResourceId")

  private val nullableQuerySyntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion?> =
      moshi.adapter(QuerySyntaxVersion::class.java, emptySet(), "syntaxVersion")

  private val nullableApplicationFamilyAdapter: JsonAdapter<ApplicationFamily?> =
      moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

  /**
   * The parameterized List<SectionInputDto> type is needed so the elements are read as
   * SectionInputDto rather than as untyped maps.
   */
  private val listOfSectionInputDtoAdapter: JsonAdapter<List<SectionInputDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionInputDto::class.java),
      emptySet(), "sections")

  private val nullableReportKindAdapter: JsonAdapter<ReportKind?> =
      moshi.adapter(ReportKind::class.java, emptySet(), "reportKind")

  private val nullableApplicationPlatformAdapter: JsonAdapter<ApplicationPlatform?> =
      moshi.adapter(ApplicationPlatform::class.java, emptySet(), "platform")

  /**
   * javaObjectType asks for the boxed Integer adapter so that a JSON null can map to a Kotlin
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clientVersion")

  /**
   * Shared by noSubscriptionUpsell and allowExternalStore.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "noSubscriptionUpsell")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GenerateRequestDto").append(')') }

  /**
   * Reads one JSON object. It throws if a required member is explicitly null or absent, and
   * ignores unknown members.
   */
  public override fun fromJson(reader: JsonReader): GenerateRequestDto {
    // Every local starts as null so that, after the loop, a missing required member can be told
    // apart from one that was read.
    var key: ReportKeyDto? = null
    var sourceResourceId: String? = null
    var language: String? = null
    var syntaxVersion: QuerySyntaxVersion? = null
    var applicationFamily: ApplicationFamily? = null
    var sections: List<SectionInputDto>? = null
    var reportKind: ReportKind? = null
    var platform: ApplicationPlatform? = null
    var clientVersion: Int? = null
    var noSubscriptionUpsell: Boolean? = null
    var allowExternalStore: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "key": null fails right away with unexpectedNull, while an absent key fails
        // only after the object ends, with missingProperty.
        0 -> key = reportKeyDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("key", "key", reader)
        // Optional members accept explicit null. If a name appears twice, the later value
        // overwrites the earlier one.
        1 -> sourceResourceId = nullableStringAdapter.fromJson(reader)
        2 -> language = nullableStringAdapter.fromJson(reader)
        3 -> syntaxVersion = nullableQuerySyntaxVersionAdapter.fromJson(reader)
        4 -> applicationFamily = nullableApplicationFamilyAdapter.fromJson(reader)
        5 -> sections = listOfSectionInputDtoAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("sections", "sections", reader)
        6 -> reportKind = nullableReportKindAdapter.fromJson(reader)
        7 -> platform = nullableApplicationPlatformAdapter.fromJson(reader)
        8 -> clientVersion = nullableIntAdapter.fromJson(reader)
        9 -> noSubscriptionUpsell = nullableBooleanAdapter.fromJson(reader)
        10 -> allowExternalStore = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so both the name and its value are
          // skipped. Extra server fields therefore do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"key":{…},"sections":[]} succeeds with every optional field null, but
    // {"key":{…}} throws missingProperty for sections.
    return GenerateRequestDto(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        sourceResourceId = sourceResourceId,
        language = language,
        syntaxVersion = syntaxVersion,
        applicationFamily = applicationFamily,
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader),
        reportKind = reportKind,
        platform = platform,
        clientVersion = clientVersion,
        noSubscriptionUpsell = noSubscriptionUpsell,
        allowExternalStore = allowExternalStore,
    )
  }

  /**
   * A null top-level value is rejected rather than written as JSON null; callers wanting that must
   * wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: GenerateRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The order of these name/value pairs is the member order in the output JSON.
    writer.name("key")
    reportKeyDtoAdapter.toJson(writer, value_.key)
    writer.name("sourceResourceId")
    nullableStringAdapter.toJson(writer, value_.sourceResourceId)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("syntaxVersion")
    nullableQuerySyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
    writer.name("applicationFamily")
    nullableApplicationFamilyAdapter.toJson(writer, value_.applicationFamily)
    writer.name("sections")
    listOfSectionInputDtoAdapter.toJson(writer, value_.sections)
    writer.name("reportKind")
    nullableReportKindAdapter.toJson(writer, value_.reportKind)
    writer.name("platform")
    nullableApplicationPlatformAdapter.toJson(writer, value_.platform)
    writer.name("clientVersion")
    nullableIntAdapter.toJson(writer, value_.clientVersion)
    writer.name("noSubscriptionUpsell")
    nullableBooleanAdapter.toJson(writer, value_.noSubscriptionUpsell)
    writer.name("allowExternalStore")
    nullableBooleanAdapter.toJson(writer, value_.allowExternalStore)
    writer.endObject()
  }
}
