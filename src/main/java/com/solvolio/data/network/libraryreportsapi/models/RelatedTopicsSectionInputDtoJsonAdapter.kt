/*
 * Converts RelatedTopicsSectionInputDto to and from JSON for Moshi. It hands lensKind to the
 * adapter Moshi supplies for ReportLensKind and next to a nullable string adapter. Reading clears
 * bit 0 or bit 1 of a mask for each key it sees. When both bits are cleared, the primary
 * constructor runs; otherwise the mask drives a cached defaults constructor found by reflection.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedTopicsSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RelatedTopicsSectionInputDto>() {
  /**
   * Index 0 is lensKind and index 1 is next, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "next")

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<RelatedTopicsSectionInputDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RelatedTopicsSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): RelatedTopicsSectionInputDto {
    var lensKind: ReportLensKind? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lensKind = nullableReportLensKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Keys other than the two known ones are skipped with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"next":"abc"} leaves 0xfffffffe, not 0xfffffffc, so lensKind gets its default
    // through the constructor below.
    return if (mask0 == 0xfffffffc.toInt()) {
      RelatedTopicsSectionInputDto(
        lensKind = lensKind,
        next = next
      )
    } else {
      val localConstructor = constructorRef ?:
          RelatedTopicsSectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      localConstructor.newInstance(
          lensKind,
          next,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RelatedTopicsSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written in fixed order; null values follow the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
