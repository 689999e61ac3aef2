/*
 * Reads and writes CommentariesSectionOutputDto as a JSON object with the keys subtitle,
 * articleList and groups. fromJson records which keys it met in a three-bit mask. It calls the
 * ordinary constructor when all three appeared and otherwise calls a cached reflective constructor
 * that supplies defaults. toJson writes the three keys in the same order, using the adapters
 * created at construction.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentariesSectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommentariesSectionOutputDto>() {
  /**
   * The index of each name here must match the when branch in fromJson that stores that field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subtitle", "articleList",
      "groups")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val articleListDtoAdapter: JsonAdapter<ArticleListDto?> =
      moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

  /**
   * The parameterized List type makes each element decode through the ArticleListGroupDto adapter
   * instead of as a generic map.
   */
  private val articleListGroupsAdapter: JsonAdapter<List<ArticleListGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ArticleListGroupDto::class.java),
      emptySet(), "groups")

  @Volatile
  private var constructorRef: Constructor<CommentariesSectionOutputDto>? = null

  /**
   * 50 is 21 prefix characters, plus the 28-character type name, plus the closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CommentariesSectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentariesSectionOutputDto {
    var subtitle: String? = null
    var articleList: ArticleListDto? = null
    var groups: List<ArticleListGroupDto>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subtitle = stringAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          articleList = articleListDtoAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111101.toInt()
        }
        2 -> {
          groups = articleListGroupsAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111011.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three low bits are used, so a mask ending in 11111000 means that subtitle,
    // articleList and groups all appeared.
    return if (mask == 0b11111111111111111111111111111000.toInt()) {
      CommentariesSectionOutputDto(
              subtitle = subtitle,
              articleList = articleList,
              groups = groups,
          )
    } else {
      // The parameter types must match the data class constructor, followed by the mask int and
      // the marker; a new field therefore needs a type here, a name in options and its own bit.
      val localConstructor: Constructor<CommentariesSectionOutputDto> =
          this.constructorRef ?: CommentariesSectionOutputDto::class.java.getDeclaredConstructor(
              String::class.java, ArticleListDto::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      val DtoObject: CommentariesSectionOutputDto = localConstructor.newInstance(
          subtitle, articleList, groups, mask, null)
      DtoObject
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommentariesSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, and the writer's serializeNulls setting
    // decides whether those nulls appear.
    writer.beginObject()
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("articleList")
    articleListDtoAdapter.toJson(writer, value_.articleList)
    writer.name("groups")
    articleListGroupsAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
