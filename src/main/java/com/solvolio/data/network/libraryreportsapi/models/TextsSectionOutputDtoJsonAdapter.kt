/*
 * Converts TextsSectionOutputDto to and from a JSON object with the keys subtitle, articleList,
 * groups and textComparison. Each key is handled by a nested adapter that is looked up from the
 * Moshi instance once, at construction. Reading records which keys appeared in a bitmask. When
 * every key was present it calls the plain constructor; otherwise it calls Kotlin's
 * defaults-filling constructor. Writing emits all four keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class TextsSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextsSectionOutputDto>() {
  /**
   * Key order sets the index that selectName returns. Each index matches one branch and one mask
   * bit in fromJson, so a reorder must change all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "subtitle",
      "articleList",
      "groups",
      "textComparison",
  )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
      moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

  /**
   * Types.newParameterizedType builds List<ArticleListGroupDto>, so the lookup is for a list of
   * that element type rather than a raw List.
   */
  private val nullableListOfArticleListGroupDtoAdapter:
      JsonAdapter<List<ArticleListGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ArticleListGroupDto::class.java), emptySet(), "groups")

  private val nullableTextComparisonInfoDtoAdapter: JsonAdapter<TextComparisonInfoDto?> =
      moshi.adapter(TextComparisonInfoDto::class.java, emptySet(), "textComparison")

  /**
   * Found by reflection the first time a partial object is read, then reused. Volatile makes the
   * stored reference visible to other threads that share this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<TextsSectionOutputDto>? = null

  /**
   * The capacity 43 is the exact length of the result: 21 characters of prefix, 21 for the type
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TextsSectionOutputDto").append(')')
  }


  override fun fromJson(reader: JsonReader): TextsSectionOutputDto {
    var subtitle: String? = null
    var articleList: ArticleListDto? = null
    var groups: List<ArticleListGroupDto>? = null
    var textComparison: TextComparisonInfoDto? = null
    // Each set bit marks a parameter that keeps its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unrecognised key is skipped together with its value, so extra keys never fail the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 records that subtitle was present, even if its value was JSON null. A
          // repeated key overwrites the earlier value and leaves the mask as it was.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          articleList = nullableArticleListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          groups = nullableListOfArticleListGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          textComparison = nullableTextComparisonInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // When every key was seen, the mask is 0xfffffff0. Example: if only subtitle and groups
    // arrive, the mask is 0xfffffffa, with bits 1 and 3 still set, so the other branch runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      TextsSectionOutputDto(
          subtitle = subtitle,
          articleList = articleList,
          groups = groups,
          textComparison = textComparison,
      )
    } else {
      // This constructor takes the four values, then the mask, then a marker. For each set bit it
      // substitutes the declared default; in the example above that is null for articleList and
      // textComparison.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TextsSectionOutputDto> =
          this.constructorRef ?:
          TextsSectionOutputDto::class.java.getDeclaredConstructor(
              String::class.java,
              ArticleListDto::class.java,
              List::class.java,
              TextComparisonInfoDto::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing null fills the marker parameter, which only sets this constructor's signature
      // apart.
      localConstructor.newInstance(
          subtitle,
          articleList,
          groups,
          textComparison,
          mask0,
          null,
      )
    }
  }


  override fun toJson(writer: JsonWriter, value_: TextsSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are always written in the same order, and null fields are passed to their
    // nested adapters as well.
    writer.beginObject()
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("articleList")
    nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
    writer.name("groups")
    nullableListOfArticleListGroupDtoAdapter.toJson(writer, value_.groups)
    writer.name("textComparison")
    nullableTextComparisonInfoDtoAdapter.toJson(writer, value_.textComparison)
    writer.endObject()
  }
}
