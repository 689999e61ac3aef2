/*
 * Converts CounselingResourcesSectionOutputDto to and from JSON with Moshi, following the same
 * pattern as the input adapter but with five properties. fromJson reads known names through
 * per-type adapters, skips unknown ones and tracks which names were seen in a bitmask. If all five
 * were seen it calls the constructor directly. Otherwise it calls the default-argument constructor
 * by reflection. Since every default in the class is null, an absent field and an explicit null
 * give the same result.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CounselingResourcesSectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CounselingResourcesSectionOutputDto>() {
  /**
   * selectName returns indices 0 to 4 in this order, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionUpsell", "subtitle",
      "articleList", "items", "views")

  private val nullableSubscriptionUpsellDtoAdapter: JsonAdapter<SubscriptionUpsellDto?> =
      moshi.adapter(SubscriptionUpsellDto::class.java, emptySet(), "subscriptionUpsell")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
      moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

  /**
   * Types.newParameterizedType builds List<SectionItemDto>, so Moshi supplies a list adapter that
   * reads each element with the SectionItemDto adapter.
   */
  private val nullableListOfSectionItemDtoAdapter: JsonAdapter<List<SectionItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionItemDto::class.java),
      emptySet(), "items")

  private val nullableListOfSectionViewDtoAdapter: JsonAdapter<List<SectionViewDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SectionViewDto::class.java),
      emptySet(), "views")

  /**
   * This field is filled lazily by fromJson the first time a field is missing and is reused after
   * that.
   */
  @Volatile
  private var constructorRef: Constructor<CounselingResourcesSectionOutputDto>? = null

  /**
   * 57 is the exact length of the result: 21 + 35 + 1.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("CounselingResourcesSectionOutputDto").append(')') }

  public override fun fromJson(reader: JsonReader): CounselingResourcesSectionOutputDto {
    var subscriptionUpsell: SubscriptionUpsellDto? = null
    var subtitle: String? = null
    var articleList: ArticleListDto? = null
    var items: List<SectionItemDto>? = null
    var views: List<SectionViewDto>? = null
    // Bits 0 to 4 map to subscriptionUpsell, subtitle, articleList, items and views, and a read
    // clears its bit. For example, {"subtitle":"x","items":[]} leaves 0xfffffff5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscriptionUpsell = nullableSubscriptionUpsellDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          articleList = nullableArticleListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          items = nullableListOfSectionItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          views = nullableListOfSectionViewDtoAdapter.fromJson(reader)
          // 0xffffffef clears bit 4, the fifth field.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are cleared, so every name was present.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CounselingResourcesSectionOutputDto(
          subscriptionUpsell = subscriptionUpsell as SubscriptionUpsellDto?,
          subtitle = subtitle,
          articleList = articleList as ArticleListDto?,
          items = items as List<SectionItemDto>?,
          views = views as List<SectionViewDto>?
      )
    }
    // With 0xfffffff5, bits 0, 2 and 4 stay set, so subscriptionUpsell, articleList and views take
    // their null defaults.
    val localConstructor: Constructor<CounselingResourcesSectionOutputDto> =
        this.constructorRef ?: CounselingResourcesSectionOutputDto::class.java.getDeclaredConstructor(
        SubscriptionUpsellDto::class.java, String::class.java, ArticleListDto::class.java, List::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter that distinguishes this constructor.
    return localConstructor.newInstance(
        subscriptionUpsell,
        subtitle,
        articleList,
        items,
        views,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CounselingResourcesSectionOutputDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are always passed to the writer. Whether null values actually appear depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("subscriptionUpsell")
    nullableSubscriptionUpsellDtoAdapter.toJson(writer, value_.subscriptionUpsell)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("articleList")
    nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
    writer.name("items")
    nullableListOfSectionItemDtoAdapter.toJson(writer, value_.items)
    writer.name("views")
    nullableListOfSectionViewDtoAdapter.toJson(writer, value_.views)
    writer.endObject()
  }
}
