/*
 * Converts JSON objects to and from ArticleDto with Moshi, handing each field to a child adapter
 * built once in the constructor. fromJson reads keys in any order into nullable locals, then
 * checks that all four were seen before it builds the object. toJson writes the four fields in a
 * fixed order.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.solvolio.data.network.mobileapi.models.*

/**
 * Moshi adapter for [ArticleDto]. Every property is required; a missing or null
 *  value fails with a JsonDataException.
 */
class ArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDto>() {
  // Indices 0 to 3 of these names match the when branches in fromJson, so reordering this list
  // would send values into the wrong fields.
  private val options: JsonReader.Options = JsonReader.Options.of("id", "level", "title",
      "textRange")

  // Shared by both id and title.
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "level")

  private val textRangeDtoAdapter: JsonAdapter<TextRangeDto> =
      moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ArticleDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ArticleDto? {
    var id: String? = null
    var level: Int? = null
    var title: String? = null
    var textRange: TextRangeDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one, so the last
        // occurrence wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> textRange = textRangeDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("textRange", "textRange", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Reassigning each local smart-casts it to non-null for the constructor call. A key sent with
    // a JSON null value has already thrown in the loop above, so only absent keys fail here.
    id = id ?: throw Util.missingProperty("id", "id", reader)
    level = level ?: throw Util.missingProperty("level", "level", reader)
    title = title ?: throw Util.missingProperty("title", "title", reader)
    textRange = textRange ?: throw Util.missingProperty("textRange", "textRange", reader)

    return ArticleDto(
        id = id,
        level = level,
        title = title,
        textRange = textRange
    )
  }

  override fun toJson(writer: JsonWriter, value: ArticleDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, whatever order the input had, so a round trip may
    // reorder them.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("level")
    intAdapter.toJson(writer, value.level)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("textRange")
    textRangeDtoAdapter.toJson(writer, value.textRange)
    writer.endObject()
  }
}
