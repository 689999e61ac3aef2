/*
 * Reads and writes ArticleDto as a JSON object with id, offset, title and questions. fromJson
 * gathers the keys in any order into nullable locals and skips unknown ones. It constructs the DTO
 * only once the object ends, throwing with the field's name if one is absent or null. The
 * questions list goes through an adapter that Moshi resolves for the parameterised List type.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDto>() {
  /**
   * selectName returns indices 0 to 3 in this order, and the when branches rely on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "offset", "title",
      "questions")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Uses the primitive int adapter, so a fraction such as 1.5 or a number outside the Int range
   * fails while reading offset.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")

  /**
   * Built from List and ResourceQuestionDto so that Moshi supplies a collection adapter that reads
   * each element with the ResourceQuestionDto adapter.
   */
  private val listOfResourceQuestionDtoAdapter: JsonAdapter<List<ResourceQuestionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceQuestionDto::class.java),
      emptySet(), "questions")

  override fun fromJson(reader: JsonReader): ArticleDto {
    var id: String? = null
    // Kept as a nullable Int rather than 0 so that a missing offset can be told apart from a real
    // zero.
    var offset: Int? = null
    var title: String? = null
    var questions: List<ResourceQuestionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        // An empty array gives an empty list; only a JSON null is rejected.
        3 -> questions = listOfResourceQuestionDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("questions", "questions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArticleDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        questions = questions ?: throw Util.missingProperty("questions", "questions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("questions")
    listOfResourceQuestionDtoAdapter.toJson(writer, value_.questions)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ArticleDto").append(')') }
}
