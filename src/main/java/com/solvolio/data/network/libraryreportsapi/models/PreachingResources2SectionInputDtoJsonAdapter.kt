/*
 * Converts PreachingResources2SectionInputDto to and from JSON through Moshi, passing lensKind to
 * a ReportLensKind adapter and next to a String adapter. fromJson records in a bit mask which of
 * the two keys appeared and discards any other key. If both keys appeared it calls the primary
 * constructor; otherwise it calls a cached reflective default-arguments constructor, so absent
 * properties take their null defaults. toJson writes both keys.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PreachingResources2SectionInputDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreachingResources2SectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "next")

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<PreachingResources2SectionInputDto>? = null

  /**
   * 56 is 21 characters for the prefix, 34 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("PreachingResources2SectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PreachingResources2SectionInputDto {
    var lensKind: ReportLensKind? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for lensKind, 1 for next and -1 for any other name; a -1 name is then
      // skipped together with its value.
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
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 clear, so this holds only when both keys were read. An object
    // with only next leaves 0xfffffffe and takes the reflective path with bit 0 still set, so
    // lensKind gets its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      PreachingResources2SectionInputDto(
        lensKind = lensKind,
        next = next
      )
    } else {
      val localConstructor: Constructor<PreachingResources2SectionInputDto> =
          this.constructorRef ?:
          PreachingResources2SectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        lensKind,
        next,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreachingResources2SectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
