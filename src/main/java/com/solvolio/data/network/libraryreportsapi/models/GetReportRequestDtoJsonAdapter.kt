/*
 * Converts GetReportRequestDto to and from JSON with Moshi. fromJson matches each name to an index
 * through options, hands each value to a per-type adapter built once in the constructor, and
 * records in a bitmask which optional properties appeared. It then builds the DTO through its
 * normal constructor or through a default-argument constructor found by reflection. toJson writes
 * all ten properties in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetReportRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetReportRequestDto>() {
  /**
   * The order of names here must match fromJson's branches: selectName returns 0 for reportId
   * through 9 for telemetrySettings, so reordering or inserting a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reportId", "reportKind",
      "language", "applicationFamily", "platform", "clientVersion", "noSubscriptionUpsell",
      "metadataSettings", "templateSectionsSettings", "telemetrySettings")

  /**
   * Shared by reportId and language, the two required strings; the name argument only feeds
   * Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reportId")

  private val reportKindAdapter: JsonAdapter<ReportKind> = moshi.adapter(ReportKind::class.java,
      emptySet(), "reportKind")

  private val applicationFamilyAdapter: JsonAdapter<ApplicationFamily> =
      moshi.adapter(ApplicationFamily::class.java, emptySet(), "applicationFamily")

  /**
   * This adapter and the nullable ones below serve the six properties that may be null; an
   * explicit JSON null is stored as null instead of being rejected.
   */
  private val nullableApplicationPlatformAdapter: JsonAdapter<ApplicationPlatform?> =
      moshi.adapter(ApplicationPlatform::class.java, emptySet(), "platform")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clientVersion")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "noSubscriptionUpsell")

  private val nullableReportMetadataSettingsDtoAdapter: JsonAdapter<ReportMetadataSettingsDto?> =
      moshi.adapter(ReportMetadataSettingsDto::class.java, emptySet(), "metadataSettings")

  private val nullableReportTemplateSectionsSettingsDtoAdapter:
      JsonAdapter<ReportTemplateSectionsSettingsDto?> =
      moshi.adapter(ReportTemplateSectionsSettingsDto::class.java, emptySet(),
      "templateSectionsSettings")

  private val nullableReportTelemetrySettingsDtoAdapter:
      JsonAdapter<ReportTelemetrySettingsDto?> =
      moshi.adapter(ReportTelemetrySettingsDto::class.java, emptySet(), "telemetrySettings")

  @Volatile
  private var constructorRef: Constructor<GetReportRequestDto>? = null

  /**
   * Capacity 41 is 21 + 19 + 1, the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetReportRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetReportRequestDto {
    var reportId: String? = null
    var reportKind: ReportKind? = null
    var language: String? = null
    var applicationFamily: ApplicationFamily? = null
    var platform: ApplicationPlatform? = null
    var clientVersion: Int? = null
    var noSubscriptionUpsell: Boolean? = null
    var metadataSettings: ReportMetadataSettingsDto? = null
    var templateSectionsSettings: ReportTemplateSectionsSettingsDto? = null
    var telemetrySettings: ReportTelemetrySettingsDto? = null

    // Bits stay set for properties absent from the JSON, so their defaults apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A null value for a required property throws here through unexpectedNull, while an absent
        // one is caught after the loop through missingProperty. A repeated name overwrites the
        // earlier value.
        0 -> {
          reportId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportId",
              "reportId", reader)
        }
        1 -> {
          reportKind = this.reportKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportKind",
              "reportKind", reader)
        }
        2 -> {
          language = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
        }
        3 -> {
          applicationFamily = this.applicationFamilyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("applicationFamily", "applicationFamily", reader)
        }
        // Clears bit 4 (0x10) even when the value is null, so an explicit null reaches the
        // constructor instead of the declared default. Reading only platform takes mask0 from -1
        // to -17.
        4 -> {
          platform = this.nullableApplicationPlatformAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          clientVersion = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          noSubscriptionUpsell = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          metadataSettings = this.nullableReportMetadataSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        8 -> {
          templateSectionsSettings = this.nullableReportTemplateSectionsSettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }
        9 -> {
          telemetrySettings = this.nullableReportTelemetrySettingsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()
        }
      }
    }
    reader.endObject()
    // -1009 is -1 with bits 4 to 9 (0x3F0 = 1008) cleared, which means every optional property was
    // present, so no default applies and the plain constructor is called.
    if (mask0 == -1009) {
      return GetReportRequestDto(
        reportId = reportId ?: throw Util.missingProperty("reportId", "reportId", reader),
        reportKind = reportKind ?: throw Util.missingProperty("reportKind", "reportKind", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
        applicationFamily = applicationFamily ?: throw Util.missingProperty("applicationFamily",
            "applicationFamily", reader),
        platform = platform,
        clientVersion = clientVersion,
        noSubscriptionUpsell = noSubscriptionUpsell,
        metadataSettings = metadataSettings,
        templateSectionsSettings = templateSectionsSettings,
        telemetrySettings = telemetrySettings,
      )
    } else {
      // At least one optional property was absent. The default-argument constructor takes the ten
      // values plus mask0 and a marker, and uses its default for each parameter whose bit is still
      // set.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor =        GetReportRequestDto::class.java.getDeclaredConstructor(String::class.java, ReportKind::class.java, String::class.java, ApplicationFamily::class.java, ApplicationPlatform::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, ReportMetadataSettingsDto::class.java, ReportTemplateSectionsSettingsDto::class.java, ReportTelemetrySettingsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Required properties still throw missingProperty if absent; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
        reportId ?: throw Util.missingProperty("reportId", "reportId", reader),
        reportKind ?: throw Util.missingProperty("reportKind", "reportKind", reader),
        language ?: throw Util.missingProperty("language", "language", reader),
        applicationFamily ?: throw Util.missingProperty("applicationFamily", "applicationFamily",
            reader),
        platform,
        clientVersion,
        noSubscriptionUpsell,
        metadataSettings,
        templateSectionsSettings,
        telemetrySettings,
        mask0,
        null,
      )
    }
  }

  /**
   * Throws on null instead of writing it, so callers use nullSafe(). Whether null-valued pairs
   * appear in the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: GetReportRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reportId")
    this.stringAdapter.toJson(writer, value_.reportId)
    writer.name("reportKind")
    this.reportKindAdapter.toJson(writer, value_.reportKind)
    writer.name("language")
    this.stringAdapter.toJson(writer, value_.language)
    writer.name("applicationFamily")
    this.applicationFamilyAdapter.toJson(writer, value_.applicationFamily)
    writer.name("platform")
    this.nullableApplicationPlatformAdapter.toJson(writer, value_.platform)
    writer.name("clientVersion")
    this.nullableIntAdapter.toJson(writer, value_.clientVersion)
    writer.name("noSubscriptionUpsell")
    this.nullableBooleanAdapter.toJson(writer, value_.noSubscriptionUpsell)
    writer.name("metadataSettings")
    this.nullableReportMetadataSettingsDtoAdapter.toJson(writer, value_.metadataSettings)
    writer.name("templateSectionsSettings")
    this.nullableReportTemplateSectionsSettingsDtoAdapter.toJson(writer,
        value_.templateSectionsSettings)
    writer.name("telemetrySettings")
    this.nullableReportTelemetrySettingsDtoAdapter.toJson(writer, value_.telemetrySettings)
    writer.endObject()
  }
}
