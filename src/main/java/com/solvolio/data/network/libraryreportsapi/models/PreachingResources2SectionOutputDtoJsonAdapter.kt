/*
 * Converts PreachingResources2SectionOutputDto to and from JSON through Moshi, passing subtitle to
 * a String adapter and articleList to an ArticleListDto adapter. fromJson reads keys in any order,
 * ignores unknown ones, and clears one mask bit per known key it reads. The final mask chooses
 * between the primary constructor and a reflectively found default-arguments constructor, which is
 * cached after its first use. toJson emits both keys every time.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PreachingResources2SectionOutputDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreachingResources2SectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "articleList")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
      moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

  @Volatile
  private var constructorRef: Constructor<PreachingResources2SectionOutputDto>? = null

  /**
   * 57 is 21 characters for the prefix, 35 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("PreachingResources2SectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PreachingResources2SectionOutputDto {
    var subtitle: String? = null
    var articleList: ArticleListDto? = null
    // Bit 0 stands for subtitle and bit 1 for articleList. A bit is cleared even when the JSON
    // value is null, so an explicit null is kept rather than replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          articleList = nullableArticleListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits must be clear to reach the primary constructor. An empty object keeps the mask at
    // -1, so both parameters fall back to their defaults through the reflective constructor.
    return if (mask0 == 0xfffffffc.toInt()) {
      PreachingResources2SectionOutputDto(
        subtitle = subtitle,
        articleList = articleList
      )
    } else {
      val localConstructor: Constructor<PreachingResources2SectionOutputDto> =
          this.constructorRef ?:
          PreachingResources2SectionOutputDto::class.java.getDeclaredConstructor(String::class.java,
          ArticleListDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
        subtitle,
        articleList,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is rejected here instead of being written as JSON null; wrapping the adapter with
   * nullSafe() handles null before this method runs.
   */
  override fun toJson(writer: JsonWriter, value_: PreachingResources2SectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("articleList")
    nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
    writer.endObject()
  }
}
