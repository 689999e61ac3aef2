/*
 * Maps Sermons2SectionOutlinesOutputDto to and from a JSON object with the keys "articleList" and
 * "groups". Each value is handed to an adapter that Moshi supplies for ArticleListDto or for a
 * List of ArticleListGroupDto. fromJson records in mask0 which keys were seen, then builds the
 * object either directly or through the reflective defaults constructor, which is cached in
 * constructorRef after the first lookup. toJson writes both keys in the same order on every call.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.libraryreportsapi.models.*

public class Sermons2SectionOutlinesOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Sermons2SectionOutlinesOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articleList", "groups")

  private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
    moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

  // The adapter is requested for a parameterized List type, so Moshi resolves an adapter for
  // ArticleListGroupDto elements and not for raw values.
  private val nullableListOfArticleListGroupDtoAdapter:
      JsonAdapter<List<ArticleListGroupDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ArticleListGroupDto::class.java), emptySet(), "groups")

  // Volatile makes a constructor stored by one thread visible to the others. Concurrent first
  // reads may each do the lookup, but they only repeat the same lookup.
  @Volatile
  private var constructorRef: Constructor<Sermons2SectionOutlinesOutputDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("Sermons2SectionOutlinesOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): Sermons2SectionOutlinesOutputDto {
    var articleList: ArticleListDto? = null
    var groups: List<ArticleListGroupDto>? = null
    // Bit 0 stands for articleList and bit 1 for groups. When both are seen, -1 and not 1 and not
    // 2 gives -4, which selects the primary constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          articleList = nullableArticleListDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          groups = nullableListOfArticleListGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields present: call the primary constructor; otherwise use the defaults constructor
    return if (mask0 == -4) {
      Sermons2SectionOutlinesOutputDto(
        articleList = articleList,
        groups = groups
      )
    } else {
      val localConstructor: Constructor<Sermons2SectionOutlinesOutputDto> =
          this.constructorRef ?:
          Sermons2SectionOutlinesOutputDto::class.java.getDeclaredConstructor(ArticleListDto::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // When only articleList is present, mask0 is -2. Bit 1 stays set, so groups takes its
      // declared default of null instead of the argument.
      localConstructor.newInstance(
        articleList,
        groups,
        mask0,
        null
      )
    }
  }

  // Null properties are still passed to their adapters. Whether they appear in the output depends
  // on the writer's null handling.
  override fun toJson(writer: JsonWriter, value_: Sermons2SectionOutlinesOutputDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleList")
    nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
    writer.name("groups")
    nullableListOfArticleListGroupDtoAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
