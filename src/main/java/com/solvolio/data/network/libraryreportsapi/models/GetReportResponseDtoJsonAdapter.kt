/*
 * Converts GetReportResponseDto to and from JSON with Moshi, following the same pattern as the
 * request adapter. All four properties are optional, so fromJson never throws for a missing or
 * null name. It clears one mask bit per name it reads and picks the plain or the default-argument
 * constructor from the result. toJson writes the four properties in the same order as options.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetReportResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetReportResponseDto>() {
  /**
   * Indices 0 to 3 here match the when branches and mask bits 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("metadata", "templateSections",
      "telemetry", "generatorInfoText")

  private val nullableReportMetadataDtoAdapter: JsonAdapter<ReportMetadataDto?> =
      moshi.adapter(ReportMetadataDto::class.java, emptySet(), "metadata")

  private val nullableReportTemplateSectionsDtoAdapter:
      JsonAdapter<ReportTemplateSectionsDto?> =
      moshi.adapter(ReportTemplateSectionsDto::class.java, emptySet(), "templateSections")

  private val nullableReportTelemetryDtoAdapter: JsonAdapter<ReportTelemetryDto?> =
      moshi.adapter(ReportTelemetryDto::class.java, emptySet(), "telemetry")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "generatorInfoText")

  /**
   * Found by reflection once, cached, and then reused by later calls that hit the default path.
   */
  @Volatile
  private var constructorRef: Constructor<GetReportResponseDto>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GetReportResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetReportResponseDto {
    var metadata: ReportMetadataDto? = null
    var templateSections: ReportTemplateSectionsDto? = null
    var telemetry: ReportTelemetryDto? = null
    var generatorInfoText: String? = null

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
        0 -> {
          // Clears bit 0 even for an explicit null. A JSON object holding only metadata leaves
          // mask0 at -2.
          metadata = this.nullableReportMetadataDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          templateSections = this.nullableReportTemplateSectionsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          telemetry = this.nullableReportTelemetryDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          generatorInfoText = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0 to 3 cleared, meaning all four names appeared, so the plain
    // constructor receives every value as read.
    if (mask0 == -16) {
      return GetReportResponseDto(
        metadata = metadata,
        templateSections = templateSections,
        telemetry = telemetry,
        generatorInfoText = generatorInfoText,
      )
    } else {
      // Bits still set mark absent properties, and the synthetic constructor gives those
      // properties their declared defaults; the trailing null fills its marker parameter.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor =        GetReportResponseDto::class.java.getDeclaredConstructor(ReportMetadataDto::class.java, ReportTemplateSectionsDto::class.java, ReportTelemetryDto::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
        metadata,
        templateSections,
        telemetry,
        generatorInfoText,
        mask0,
        null,
      )
    }
  }

  /**
   * A null value throws, so wrap the adapter in nullSafe() to write null.
   */
  public override fun toJson(writer: JsonWriter, value_: GetReportResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("metadata")
    this.nullableReportMetadataDtoAdapter.toJson(writer, value_.metadata)
    writer.name("templateSections")
    this.nullableReportTemplateSectionsDtoAdapter.toJson(writer, value_.templateSections)
    writer.name("telemetry")
    this.nullableReportTelemetryDtoAdapter.toJson(writer, value_.telemetry)
    writer.name("generatorInfoText")
    this.nullableStringAdapter.toJson(writer, value_.generatorInfoText)
    writer.endObject()
  }
}
