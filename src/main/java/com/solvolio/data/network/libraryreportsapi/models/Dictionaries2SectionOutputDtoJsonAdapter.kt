/*
 * Converts Dictionaries2SectionOutputDto to and from JSON for Moshi, handing each field to a
 * nullable adapter resolved once at construction. Reading records in a bit mask which of the three
 * keys appeared. It then builds the object directly, or through a cached reflective constructor
 * that fills in Kotlin defaults if any key was missing.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Dictionaries2SectionOutputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Dictionaries2SectionOutputDto>() {
  /**
   * Index order drives fromJson: selectName gives 0, 1 or 2 for these names and -1 for any other
   * name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("subtitle", "articleList", "groups")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val nullableArticleListDtoAdapter: JsonAdapter<ArticleListDto?> =
      moshi.adapter(ArticleListDto::class.java, emptySet(), "articleList")

  private val nullableListOfArticleListGroupDtoAdapter: JsonAdapter<List<ArticleListGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          ArticleListGroupDto::class.java), emptySet(), "groups")

  @Volatile
  private var constructorRef: Constructor<Dictionaries2SectionOutputDto>? = null

  /**
   * The capacity of 51 is the exact length: a 21-character prefix, the 29-character type name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("Dictionaries2SectionOutputDto").append(')') }

  override fun fromJson(reader: JsonReader): Dictionaries2SectionOutputDto {
    var subtitle: String? = null
    var articleList: ArticleListDto? = null
    var groups: List<ArticleListGroupDto>? = null
    // All bits start set, and each recognised key clears its bit even when its value is JSON null;
    // a repeated key overwrites the earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          articleList = nullableArticleListDtoAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          groups = nullableListOfArticleListGroupDtoAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when bits 0 to 2 are all cleared. For {"subtitle":"A"} the mask ends at
    // 0xfffffffe, so the reflective path runs and articleList and groups take their declared
    // defaults.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults were set, call the constructor directly
      Dictionaries2SectionOutputDto(
          subtitle = subtitle,
          articleList = articleList,
          groups = groups
      )
    } else {
      // The constructor is looked up once and cached in the volatile field. Its trailing Int is
      // the mask, whose set bits tell Kotlin's default-arguments constructor which parameters to
      // default, and the marker slot receives null.
      val localConstructor = constructorRef ?: Dictionaries2SectionOutputDto::class.java.getDeclaredConstructor(String::class.java,
          ArticleListDto::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          subtitle,
          articleList,
          groups,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Dictionaries2SectionOutputDto?) {
    // A null value is rejected here, so callers that need null support must use the nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("articleList")
    nullableArticleListDtoAdapter.toJson(writer, value_.articleList)
    writer.name("groups")
    nullableListOfArticleListGroupDtoAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
