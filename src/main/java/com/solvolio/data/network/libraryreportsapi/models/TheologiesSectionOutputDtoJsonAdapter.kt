/*
 * Converts between JSON objects and TheologiesSectionOutputDto, with one delegate adapter for each
 * of the four keys: subtitle, articleList, groups and sorts. fromJson records in a bitmask which
 * keys appeared. It then calls either the plain constructor or a defaults-aware constructor, which
 * is looked up by reflection once and kept in constructorRef. toJson writes every key in a fixed
 * order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TheologiesSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TheologiesSectionOutputDto>() {
  /**
   * selectName returns a name's index in this list, so this order must match the branches in
   * fromJson: 0 subtitle, 1 articleList, 2 groups, 3 sorts.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "articleList",
      "groups", "sorts")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
      moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

  private val nullableListOfArticleListGroupDtoAdapter:
      JsonAdapter<List<ArticleListGroupDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ArticleListGroupDto::class.java), emptySet(), "groups")

  private val nullableListOfArticleListSortDtoAdapter: JsonAdapter<List<ArticleListSortDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleListSortDto::class.java),
      emptySet(), "sorts")

  /**
   * Filled in the first time an object lacks a key. Volatile so other threads see the stored
   * value; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TheologiesSectionOutputDto>? = null

  /**
   * The capacity 48 is the exact length of the result: 21 characters for the prefix, 26 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TheologiesSectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): TheologiesSectionOutputDto {
    var subtitle: String? = null
    var articleList: ArticleListDto? = null
    var groups: List<ArticleListGroupDto>? = null
    var sorts: List<ArticleListSortDto>? = null
    // Every bit starts set. Reading a key clears its bit, even when the value is JSON null, so a
    // bit that is still set marks a key absent from the input.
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
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          articleList = nullableArticleListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          groups = nullableListOfArticleListGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          sorts = nullableListOfArticleListSortDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // The mask is 0xfffffff0 only when every key was present. Example: with only subtitle and
    // groups present, the mask is 0xfffffffa, so bits 1 and 3 stay set and the reflective path
    // lets the constructor supply defaults for articleList and sorts.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TheologiesSectionOutputDto(
          subtitle = subtitle,
          articleList = articleList,
          groups = groups,
          sorts = sorts
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: TheologiesSectionOutputDto::class.java.getDeclaredConstructor(String::class.java,
          ArticleListDto::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          subtitle,
          articleList,
          groups,
          sorts,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TheologiesSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each name is written even when its value is null; whether such a pair reaches the output
    // depends on the writer's serializeNulls setting.
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("articleList")
    nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
    writer.name("groups")
    nullableListOfArticleListGroupDtoAdapter.toJson(writer, value_.groups)
    writer.name("sorts")
    nullableListOfArticleListSortDtoAdapter.toJson(writer, value_.sorts)
    writer.endObject()
  }
}
