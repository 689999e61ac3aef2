/*
 * Converts ArticleDto to and from a JSON object with the keys id, level, title and textRange,
 * handing each value to an adapter obtained from Moshi at construction. Reading fills one nullable
 * local per key and builds the object only after the whole object is consumed, so keys may come in
 * any order but all four are required. Writing emits the four keys in fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDto>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "level", "title",
      "textRange")

  /**
   * Shared by id and title; the last argument only names the field in lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "level")

  private val textRangeDtoAdapter: JsonAdapter<TextRangeDto> =
      moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")

  /**
   * 32 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ArticleDto").append(')') }

  /**
   * Throws if any key is absent or holds JSON null; a repeated key keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): ArticleDto {
    var id: String? = null
    var level: Int? = null
    var title: String? = null
    var textRange: TextRangeDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
              reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        3 -> {
          textRange = textRangeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textRange",
              "textRange", reader)
        }
        -1 -> {
          // Keys not in options are consumed along with their values so the reader lands on the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence can only be detected here, after the object ends, because a key may arrive after the
    // others.
    return ArticleDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        level = level ?: throw Util.missingProperty("level", "level", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader)
    )
  }

  /**
   * Null cannot be written directly; callers who need null output wrap the adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ArticleDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("textRange")
    textRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.endObject()
  }
}
