/*
 * Converts AIQuestionDto to and from a JSON object. fromJson reads the two keys in any order into
 * nullable locals and builds the DTO only after the object closes. That way an absent key and an
 * explicit null fail with different errors. toJson writes id and then question.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AIQuestionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AIQuestionDto>() {
  /**
   * selectName returns a key's index in this list, so the order here must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "question")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): AIQuestionDto {
    var id: String? = null
    var question: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
            "question", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which throws here and names the missing
    // property.
    return AIQuestionDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        question = question ?: throw Util.missingProperty("question", "question", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AIQuestionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AIQuestionDto").append(')') }
}
