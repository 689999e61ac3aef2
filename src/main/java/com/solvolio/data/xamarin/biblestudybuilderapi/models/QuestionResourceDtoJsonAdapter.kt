/*
 * Converts QuestionResourceDto to and from a JSON object with the keys id, version, title,
 * articles and hits. Each value is handed to a Moshi adapter for that field's type. Reading
 * accepts the keys in any order and builds the object only after the whole JSON object has been
 * consumed. Writing emits all five keys in a fixed order.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class QuestionResourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionResourceDto>(){
  /**
   * The order of these keys fixes the indices that selectName returns, so it must match the when
   * branches in fromJson: "id" is 0 and "hits" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "version",
      "title",
      "articles",
      "hits")

  /**
   * This one String adapter is shared by id, version and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfQuestionArticleDtoAdapter: JsonAdapter<List<QuestionArticleDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionArticleDto::class.java),
      emptySet(), "articles")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "hits")

  /**
   * The capacity 41 is the exact length of the label built below, so the builder never has to
   * grow.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("QuestionResourceDto").append(')') }

  /**
   * An explicit JSON null for any key throws at once through unexpectedNull. A key that never
   * appears throws missingProperty only after endObject. If a key is repeated, its last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): QuestionResourceDto {
    var id: String? = null
    var version: String? = null
    var title: String? = null
    var articles: List<QuestionArticleDto>? = null
    // hits is held as a nullable Int so that a missing key can be told apart from a value of 0.
    var hits: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> articles = listOfQuestionArticleDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("articles", "articles", reader)
        4 -> hits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hits", "hits", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QuestionResourceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
        hits = hits ?: throw Util.missingProperty("hits", "hits", reader)
    )
  }

  /**
   * Every DTO field is non-null, so all five keys are always written. A null value throws rather
   * than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: QuestionResourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("articles")
    listOfQuestionArticleDtoAdapter.toJson(writer, value_.articles)
    writer.name("hits")
    intAdapter.toJson(writer, value_.hits)
    writer.endObject()
  }
}
