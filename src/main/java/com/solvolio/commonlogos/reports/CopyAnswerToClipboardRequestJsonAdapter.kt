/*
 * Maps CopyAnswerToClipboardRequest to and from a JSON object with four required keys. fromJson
 * walks the object key by key, stores each matched value in a nullable local and skips unknown
 * keys. It builds the request once endObject succeeds. toJson writes the keys in declaration
 * order. One String adapter serves question, conversationId and assistant, and assistantMessage
 * goes through Moshi's untyped adapter.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CopyAnswerToClipboardRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CopyAnswerToClipboardRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question", "conversationId",
      "assistant", "assistantMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "question")

      /**
       * For Any, Moshi reads objects as maps, arrays as lists and numbers as doubles, so 3 comes
       * back as 3.0. On writing, it picks an adapter by the value's runtime type.
       */
      private val anyAdapter: JsonAdapter<Any> =
      moshi.adapter(Any::class.java, emptySet(), "assistantMessage")

      /**
       * 50 is 21 characters for GeneratedJsonAdapter(, plus 28 for the class name, plus 1 for the
       * closing parenthesis.
       */
      override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CopyAnswerToClipboardRequest").append(')')
      }

  override fun fromJson(reader: JsonReader): CopyAnswerToClipboardRequest {
    var question: String? = null
    var conversationId: String? = null
    var assistant: String? = null
    var assistantMessage: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // When selectName returns -1 it consumes no name, so the unknown branch must call skipName
      // before skipValue.
      when (reader.selectName(options)) {
        0 -> question = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("question", "question", reader)
        1 -> conversationId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("conversationId", "conversationId", reader)
        2 -> assistant = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("assistant", "assistant", reader)
        // A JSON null is rejected here even though the field type is Any.
        3 -> assistantMessage = anyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("assistantMessage", "assistantMessage", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CopyAnswerToClipboardRequest(
        question = question ?: throw Util.missingProperty("question", "question", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader),
        assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
        assistantMessage = assistantMessage ?: throw Util.missingProperty("assistantMessage", "assistantMessage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CopyAnswerToClipboardRequest?) {
    // Nulls are refused rather than written, so callers that need null output must use the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("assistant")
    stringAdapter.toJson(writer, value_.assistant)
    writer.name("assistantMessage")
    anyAdapter.toJson(writer, value_.assistantMessage)
    writer.endObject()
  }
}
