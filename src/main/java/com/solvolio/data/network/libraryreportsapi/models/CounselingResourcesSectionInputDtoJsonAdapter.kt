/*
 * Converts CounselingResourcesSectionInputDto to and from a JSON object with Moshi. fromJson reads
 * the four known names into locals and records in a bitmask which of them appeared. If all four
 * appeared it calls the constructor directly. Otherwise it calls the default-argument constructor
 * by reflection, so absent properties get the class defaults. toJson writes all four names in a
 * fixed order, and a null value cannot be written.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CounselingResourcesSectionInputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CounselingResourcesSectionInputDto>() {
  /**
   * Order matters: selectName returns the index into this list, so 0 is lensKind and 3 is
   * viewKind, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "next",
      "summarizationToken", "viewKind")

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  /**
   * One adapter serves both next and summarizationToken.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
      moshi.adapter(SectionViewKind::class.java, emptySet(), "viewKind")

  @Volatile
  private var constructorRef: Constructor<CounselingResourcesSectionInputDto>? = null

  /**
   * 56 is the exact length of the built text: 21 for the prefix, 34 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CounselingResourcesSectionInputDto").append(')') }

  public override fun fromJson(reader: JsonReader): CounselingResourcesSectionInputDto {
    var lensKind: ReportLensKind? = null
    var next: String? = null
    var summarizationToken: String? = null
    var viewKind: SectionViewKind? = null
    // Starts with every bit set; each name read clears its bit (bit 0 lensKind through bit 3
    // viewKind). For example, JSON with only next and viewKind gives -1 with bits 1 and 3 cleared,
    // which is 0xfffffff5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lensKind = nullableReportLensKindAdapter.fromJson(reader)
          // A JSON null still clears the bit, so an explicit null is kept instead of being
          // replaced by the default; a repeated name overwrites the earlier value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          summarizationToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          viewKind = nullableSectionViewKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff0 only when bits 0 to 3 are all cleared, meaning every name was present.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CounselingResourcesSectionInputDto(
          lensKind = lensKind as ReportLensKind?,
          next = next,
          summarizationToken = summarizationToken,
          viewKind = viewKind as SectionViewKind?
      )
    }
    // Kotlin's default-argument constructor takes the mask and a marker parameter; each set bit
    // tells it to use that parameter's default, so 0xfffffff5 leaves lensKind and
    // summarizationToken to their defaults.
    val localConstructor: Constructor<CounselingResourcesSectionInputDto> =
        this.constructorRef ?: CounselingResourcesSectionInputDto::class.java.getDeclaredConstructor(
        ReportLensKind::class.java, String::class.java, String::class.java,
        SectionViewKind::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        lensKind,
        next,
        summarizationToken,
        viewKind,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CounselingResourcesSectionInputDto?):
      Unit {
    // Callers that need null output must use nullSafe(), which handles null before this method
    // runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("summarizationToken")
    nullableStringAdapter.toJson(writer, value_.summarizationToken)
    writer.name("viewKind")
    nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
    writer.endObject()
  }
}
