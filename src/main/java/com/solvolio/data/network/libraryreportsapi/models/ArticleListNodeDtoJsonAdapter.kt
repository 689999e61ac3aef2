/*
 * Converts ArticleListNodeDto to and from a JSON object with seven optional keys, handing each
 * value to an adapter obtained from Moshi at construction. The nodes key is decoded through a list
 * adapter whose elements are again ArticleListNodeDto, so nested node trees are read and written
 * recursively. fromJson records in a bit mask which keys appeared. If all seven did, it calls the
 * constructor directly; otherwise it calls the Kotlin default-argument constructor, found by
 * reflection and cached in constructorRef. toJson always writes all seven keys in declaration
 * order, passing null values on to the adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class ArticleListNodeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleListNodeDto>() {

  /**
   * selectName returns these positions, 0 through 6, and each position owns the mask bit of the
   * same number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle",
      "isUnlicensed", "nodes", "articleLinkGroups", "next", "nextIsUnlicensed")

  /**
   * Shared by the three string keys title, subtitle and next.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Boxed Boolean so a JSON null stays null; shared by isUnlicensed and nextIsUnlicensed.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isUnlicensed")

  /**
   * The element type is this same DTO, which is how child nodes of any depth get decoded.
   */
  private val nullableListOfArticleListNodeDtoAdapter: JsonAdapter<List<ArticleListNodeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleListNodeDto::class.java),
      emptySet(), "nodes")

  private val nullableListOfArticleLinkGroupDtoAdapter: JsonAdapter<List<ArticleLinkGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleLinkGroupDto::class.java),
      emptySet(), "articleLinkGroups")

  /**
   * fromJson reads this cache once into a local and fills it after the first reflective lookup, so
   * later calls skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleListNodeDto>? = null

  /**
   * Capacity 40 is the exact length: 21 prefix characters, 18 for the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = StringBuilder(40).apply {
      append("GeneratedJsonAdapter(").append("ArticleListNodeDto").append(')')
    }.toString()

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ArticleListNodeDto {
    var localConstructorRef = constructorRef
    var title: String? = null
    var subtitle: String? = null
    var isUnlicensed: Boolean? = null
    var nodes: List<ArticleListNodeDto>? = null
    var articleLinkGroups: List<ArticleLinkGroupDto>? = null
    var next: String? = null
    var nextIsUnlicensed: Boolean? = null
    // Bits 0 to 6 stand for the seven constructor parameters in order; a bit still set means the
    // key was absent and that parameter's default applies.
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
          // Nothing here rejects null, so a JSON null and an absent key both leave title null, but
          // only presence clears the bit.
          title = nullableStringAdapter.fromJson(reader)
          // "title" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          // "subtitle" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isUnlicensed = nullableBooleanAdapter.fromJson(reader)
          // "isUnlicensed" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Decodes each child object through the same kind of adapter; a repeated key overwrites
          // the earlier value.
          nodes = nullableListOfArticleListNodeDtoAdapter.fromJson(reader)
          // "nodes" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          articleLinkGroups = nullableListOfArticleLinkGroupDtoAdapter.fromJson(reader)
          // "articleLinkGroups" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          next = nullableStringAdapter.fromJson(reader)
          // "next" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          nextIsUnlicensed = nullableBooleanAdapter.fromJson(reader)
          // "nextIsUnlicensed" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with its low seven bits cleared, reached only when every key appeared at
    // least once. Example: {"title":"A","nodes":[]} clears only bits 0 and 3, leaving 0xfffffff6,
    // so the reflective path runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ArticleListNodeDto(
          title = title,
          subtitle = subtitle,
          isUnlicensed = isUnlicensed,
          nodes = nodes,
          articleLinkGroups = articleLinkGroups,
          next = next,
          nextIsUnlicensed = nextIsUnlicensed,
      )
    }
    // There are default values; invoke the constructor reflectively
    val localConstructor: Constructor<ArticleListNodeDto> = localConstructorRef ?:
        ArticleListNodeDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Boolean::class.javaObjectType, List::class.java, List::class.java, String::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          localConstructorRef = it
          constructorRef = it
        }
    // Every default is null, so absent keys end up null just as on the direct path; the mask tells
    // the constructor which parameters to default, and the null marker only fills its signature.
    return localConstructor.newInstance(
        title,
        subtitle,
        isUnlicensed,
        nodes,
        articleLinkGroups,
        next,
        nextIsUnlicensed,
        mask0,
        null as DefaultConstructorMarker?
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleListNodeDto?) {
    // Null values are refused, so callers must wrap this adapter with nullSafe to write a null
    // node.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("isUnlicensed")
    nullableBooleanAdapter.toJson(writer, value_.isUnlicensed)
    writer.name("nodes")
    nullableListOfArticleListNodeDtoAdapter.toJson(writer, value_.nodes)
    writer.name("articleLinkGroups")
    nullableListOfArticleLinkGroupDtoAdapter.toJson(writer, value_.articleLinkGroups)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("nextIsUnlicensed")
    nullableBooleanAdapter.toJson(writer, value_.nextIsUnlicensed)
    writer.endObject()
  }
}
