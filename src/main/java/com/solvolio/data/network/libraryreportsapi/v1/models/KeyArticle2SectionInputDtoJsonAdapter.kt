/*
 * Converts KeyArticle2SectionInputDto to and from a JSON object whose only key is "lensKind", and
 * hands that value to Moshi's ReportLensKind adapter. fromJson accepts keys in any order and skips
 * unknown ones. It records in a bitmask whether lensKind appeared, and that mask picks either the
 * plain constructor or Kotlin's default-arguments constructor, which is looked up by reflection
 * once and then cached. toJson always writes the lensKind key and rejects a null DTO.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*
import com.solvolio.data.network.libraryreportsapi.models.ReportLensKind

internal class KeyArticle2SectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<KeyArticle2SectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lensKind")

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
    moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  @Volatile
  private var constructorRef: Constructor<KeyArticle2SectionInputDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("KeyArticle2SectionInputDto").append(')')
    }

  override fun fromJson(reader: JsonReader): KeyArticle2SectionInputDto {
    var lensKind: ReportLensKind? = null
    // Starts with every bit set. Bit 0 is cleared when lensKind is read, even as an explicit JSON
    // null, so a mask still at -1 means the key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lensKind = nullableReportLensKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 cleared (0xfffffffe) means lensKind was present, so the plain constructor gets
    // the parsed value. Otherwise the default-arguments constructor receives mask -1 and applies
    // the property's own default.
    if (mask0 == 0xfffffffe.toInt()) {
      return KeyArticle2SectionInputDto(
        lensKind = lensKind,
      )
    } else {
      val localConstructor: Constructor<KeyArticle2SectionInputDto> = this.constructorRef ?:
          KeyArticle2SectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(lensKind, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: KeyArticle2SectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.endObject()
  }
}
