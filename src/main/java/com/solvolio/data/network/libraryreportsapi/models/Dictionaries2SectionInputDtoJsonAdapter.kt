/*
 * Maps Dictionaries2SectionInputDto to and from a JSON object with four optional keys: lensKind,
 * next, summarizationToken and groupKind. The two enum-typed properties use adapters for
 * ReportLensKind and ArticleListGroupKind, while both string properties share one nullable string
 * adapter. fromJson collects the values it finds and marks each present key by clearing one bit of
 * mask0. It then builds the object directly when every key appeared, or through a cached
 * reflective constructor that applies defaults for the rest. toJson writes all four keys in
 * declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Dictionaries2SectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Dictionaries2SectionInputDto>() {
  /**
   * The position of each name here is the index selectName returns, so the order must stay in step
   * with branches 0 to 3 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lensKind", "next",
      "summarizationToken", "groupKind")

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter<ReportLensKind?>(ReportLensKind::class.java, emptySet(), "lensKind")

  /**
   * The "next" label only tags this adapter; the same instance also reads and writes
   * summarizationToken.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "next")

  private val nullableArticleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
      moshi.adapter<ArticleListGroupKind?>(ArticleListGroupKind::class.java, emptySet(), "groupKind")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("Dictionaries2SectionInputDto").append(')') }

  override fun fromJson(reader: JsonReader): Dictionaries2SectionInputDto {
    var lensKind: ReportLensKind? = null
    var next: String? = null
    var summarizationToken: String? = null
    var groupKind: ArticleListGroupKind? = null
    // Bits 0 to 3 stand for lensKind, next, summarizationToken and groupKind in that order; a key
    // that appears twice just clears its bit again and keeps the later value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          lensKind = nullableReportLensKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          summarizationToken = nullableStringAdapter.fromJson(reader)
          // Clears bit 2: 0xfffffffb is all ones except that bit.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          groupKind = nullableArticleListGroupKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // All four bits cleared gives 0xfffffff0. With only lensKind and next present, the mask is
    // 0xfffffffc, which does not match, so the reflective branch defaults summarizationToken and
    // groupKind.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Dictionaries2SectionInputDto(
        lensKind = lensKind,
        next = next,
        summarizationToken = summarizationToken,
        groupKind = groupKind
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Dictionaries2SectionInputDto> =
          this.constructorRef ?:
          Dictionaries2SectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
          String::class.java, String::class.java, ArticleListGroupKind::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask lets the constructor tell a key sent as JSON null (bit cleared, value kept) from
      // an absent key (bit set, default used).
      localConstructor.newInstance(
      lensKind,
      next,
      summarizationToken,
      groupKind,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Dictionaries2SectionInputDto?) {
    if (value_ == null) {
      // Callers that may pass null need the nullSafe wrapper instead of this adapter directly.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("summarizationToken")
    nullableStringAdapter.toJson(writer, value_.summarizationToken)
    writer.name("groupKind")
    nullableArticleListGroupKindAdapter.toJson(writer, value_.groupKind)
    writer.endObject()
  }

  /**
   * The constructor is held after the first reflective lookup so later reads with absent keys skip
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Dictionaries2SectionInputDto>? = null
}
