/*
 * Converts TheologiesSectionInputDto to and from a JSON object with five keys: lensKind, next,
 * summarizationToken, groupKind and sortKind. Nested adapters come from the Moshi instance once,
 * at construction, and a single String adapter serves both next and summarizationToken. fromJson
 * clears one mask bit per key it reads. It then picks the plain constructor when all five keys
 * arrived, or the defaults-filling constructor otherwise. toJson writes every key in a fixed
 * order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class TheologiesSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TheologiesSectionInputDto>() {
  /**
   * selectName returns the position in this list, and that position picks both the when branch and
   * the mask bit. Adding or moving a key means updating the branch, the bit and the full mask
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "lensKind",
      "next",
      "summarizationToken",
      "groupKind",
      "sortKind",
  )

  private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  /**
   * Reused for next and summarizationToken, since both fields are String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  private val nullableArticleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
      moshi.adapter(ArticleListGroupKind::class.java, emptySet(), "groupKind")

  private val nullableArticleListSortKindAdapter: JsonAdapter<ArticleListSortKind?> =
      moshi.adapter(ArticleListSortKind::class.java, emptySet(), "sortKind")

  /**
   * Cached after the first reflective lookup. Volatile lets another thread using the same adapter
   * see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TheologiesSectionInputDto>? = null

  /**
   * 47 is the exact result length: 21 for the prefix, 25 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TheologiesSectionInputDto").append(')')
  }


  override fun fromJson(reader: JsonReader): TheologiesSectionInputDto {
    var lensKind: ReportLensKind? = null
    var next: String? = null
    var summarizationToken: String? = null
    var groupKind: ArticleListGroupKind? = null
    var sortKind: ArticleListSortKind? = null
    // Each set bit marks a parameter that keeps its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are discarded, so extra keys never fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          lensKind = nullableReportLensKindAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null counts as
          // supplied. A duplicated key keeps only the last value.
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
          groupKind = nullableArticleListGroupKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sortKind = nullableArticleListSortKindAdapter.fromJson(reader)
          // Bit 4 is the highest of the five used; bits above it stay set in every outcome.
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // With all five keys read, the mask is 0xffffffe0. Example: if only lensKind and sortKind
    // arrive, the mask is 0xffffffee, with bits 1, 2 and 3 set, so the reflective path fills in
    // next, summarizationToken and groupKind.
    return if (mask0 == 0xffffffe0.toInt()) {
      TheologiesSectionInputDto(
          lensKind = lensKind,
          next = next,
          summarizationToken = summarizationToken,
          groupKind = groupKind,
          sortKind = sortKind,
      )
    } else {
      // Parameter types must match the data class fields in order, followed by the Int mask and
      // the marker class. Otherwise getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TheologiesSectionInputDto> =
          this.constructorRef ?:
          TheologiesSectionInputDto::class.java.getDeclaredConstructor(
              ReportLensKind::class.java,
              String::class.java,
              String::class.java,
              ArticleListGroupKind::class.java,
              ArticleListSortKind::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The mask tells the constructor which parameters take their declared defaults; the final
      // null occupies the marker slot.
      localConstructor.newInstance(
          lensKind,
          next,
          summarizationToken,
          groupKind,
          sortKind,
          mask0,
          null,
      )
    }
  }


  override fun toJson(writer: JsonWriter, value_: TheologiesSectionInputDto?) {
    // A null DTO is rejected outright; a nullable value needs the adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, and null fields are still passed to
    // their nested adapters.
    writer.beginObject()
    writer.name("lensKind")
    nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("summarizationToken")
    nullableStringAdapter.toJson(writer, value_.summarizationToken)
    writer.name("groupKind")
    nullableArticleListGroupKindAdapter.toJson(writer, value_.groupKind)
    writer.name("sortKind")
    nullableArticleListSortKindAdapter.toJson(writer, value_.sortKind)
    writer.endObject()
  }
}
