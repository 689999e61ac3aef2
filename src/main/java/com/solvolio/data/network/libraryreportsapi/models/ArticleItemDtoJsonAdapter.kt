/*
 * Converts ArticleItemDto to and from a JSON object with the keys "articleLink" and "author". On
 * read it walks the object's keys, delegates each value to a nested Moshi adapter, and records in
 * a bitmask which fields were present. It then either calls the normal constructor or lets
 * Kotlin's default-argument constructor fill in the missing fields. On write it always emits both
 * keys, including null values.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ArticleItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArticleItemDto>() {
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ArticleItemDto").append(')')
    }

  /**
   * The order here fixes the indices that selectName returns: 0 is articleLink and 1 is author.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleLink", "author")

  private val nullableLinkDtoAdapter: JsonAdapter<LinkDto?> = moshi.adapter<LinkDto?>(LinkDto::class.java, emptySet(), "articleLink")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "author")

  @Volatile
  private var constructorRef: Constructor<ArticleItemDto>? = null

  public override fun fromJson(reader: JsonReader): ArticleItemDto {
    var articleLink: LinkDto? = null
    var author: String? = null
    // Bit 0 stands for articleLink and bit 1 for author; a bit is cleared once its key is read,
    // even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          articleLink = nullableLinkDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          author = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared, so every argument is known. For {"author":"x"},
    // mask0 ends as 0xfffffffd, so the code falls through to the default-argument path with bit 0
    // still set.
    if (mask0 == 0xfffffffc.toInt()) {
      return ArticleItemDto(
        articleLink = articleLink,
        author = author,
      )
    }
    // Kotlin's defaulting constructor takes the field values, the int mask and a marker; set bits
    // tell it to use the declared default. It is looked up by reflection once and cached in the
    // volatile field.
    val localConstructor: Constructor<ArticleItemDto> = this.constructorRef ?:
        ArticleItemDto::class.java.getDeclaredConstructor(LinkDto::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      articleLink,
      author,
      mask0,
      null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArticleItemDto?) {
    // A null root value is rejected here; nullSafe() is the way to write a nullable value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleLink")
    nullableLinkDtoAdapter.toJson(writer, value_.articleLink)
    writer.name("author")
    nullableStringAdapter.toJson(writer, value_.author)
    writer.endObject()
  }
}
