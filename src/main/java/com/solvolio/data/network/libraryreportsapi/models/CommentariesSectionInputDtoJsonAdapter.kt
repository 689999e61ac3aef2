/*
 * Converts CommentariesSectionInputDto to and from a JSON object with five keys, each handled by a
 * Moshi adapter that is fetched once when this adapter is built. fromJson gathers the field values
 * and a bitmask of which keys it saw. It then builds the object with the plain constructor if
 * every key arrived, or with a cached reflective constructor that fills in defaults for the
 * missing keys. toJson writes all five keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentariesSectionInputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommentariesSectionInputDto>() {
  /**
   * The order of these names fixes the index that selectName returns, and the when branches 0 to 4
   * in fromJson depend on it, so reordering only one side sends values to the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "lensKind",
          "next",
          "groupKind",
          "omitArticleTitle",
          "summarizationToken",
      )

  private val reportLensKindAdapter: JsonAdapter<ReportLensKind?> =
      moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  private val articleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind?> =
      moshi.adapter(ArticleListGroupKind::class.java, emptySet(), "groupKind")

  /**
   * The boxed Boolean class lets an absent or null value stay null instead of becoming false.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "omitArticleTitle")

  /**
   * Holds the default-filling constructor after its first reflective lookup; volatile makes the
   * stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CommentariesSectionInputDto>? = null

  /**
   * Capacity 49 is the exact length: a 21-character prefix, the 27-character type name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CommentariesSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CommentariesSectionInputDto {
    var lensKind: ReportLensKind? = null
    var next: String? = null
    var groupKind: ArticleListGroupKind? = null
    var omitArticleTitle: Boolean? = null
    var summarizationToken: String? = null
    // All bits start set, and each key clears its own bit when it is read, from bit 0 for lensKind
    // to bit 4 for summarizationToken; a repeated key overwrites the value and clears the same bit
    // again.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lensKind = reportLensKindAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          next = stringAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111101.toInt()
        }
        2 -> {
          groupKind = articleListGroupKindAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111111011.toInt()
        }
        3 -> {
          omitArticleTitle = booleanAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111110111.toInt()
        }
        4 -> {
          summarizationToken = stringAdapter.fromJson(reader)
          mask = mask and 0b11111111111111111111111111101111.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask ending in 100000 means all five keys were present, even those whose value was JSON
    // null.
    return if (mask == 0b11111111111111111111111111100000.toInt()) {
      CommentariesSectionInputDto(
              lensKind = lensKind,
              next = next,
              groupKind = groupKind,
              omitArticleTitle = omitArticleTitle,
              summarizationToken = summarizationToken,
          )
    } else {
      // For every bit still set, Kotlin's synthetic constructor uses the declared default; for
      // example, if only next and groupKind arrive, the mask ends in 11111001 and the other three
      // fields take their defaults.
      val localConstructor: Constructor<CommentariesSectionInputDto> =
          this.constructorRef ?: CommentariesSectionInputDto::class.java.getDeclaredConstructor(
              ReportLensKind::class.java, String::class.java, ArticleListGroupKind::class.java,
              java.lang.Boolean::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      val DtoObject: CommentariesSectionInputDto = localConstructor.newInstance(
          lensKind, next, groupKind, omitArticleTitle, summarizationToken, mask, null)
      DtoObject
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommentariesSectionInputDto?) {
    // A null top-level value is rejected, so nullable writes need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lensKind")
    reportLensKindAdapter.toJson(writer, value_.lensKind)
    writer.name("next")
    stringAdapter.toJson(writer, value_.next)
    writer.name("groupKind")
    articleListGroupKindAdapter.toJson(writer, value_.groupKind)
    writer.name("omitArticleTitle")
    booleanAdapter.toJson(writer, value_.omitArticleTitle)
    writer.name("summarizationToken")
    stringAdapter.toJson(writer, value_.summarizationToken)
    writer.endObject()
  }
}
