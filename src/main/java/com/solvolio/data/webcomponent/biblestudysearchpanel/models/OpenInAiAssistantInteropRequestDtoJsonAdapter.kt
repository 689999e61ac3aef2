/*
 * Reads and writes OpenInAiAssistantInteropRequestDto as a JSON object with two required strings.
 * One String adapter serves both fields. fromJson matches names against the options and skips
 * unknown ones. It throws on a null value or a missing field, naming the property, while toJson
 * writes both fields in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Adapter for `OpenInAiAssistantInteropRequestDto`.
public class OpenInAiAssistantInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpenInAiAssistantInteropRequestDto>() {
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("OpenInAiAssistantInteropRequestDto").append(')')
  }
  /**
   * Index order matters: 0 maps to conversationId and 1 to assistant in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "assistant")
  /**
   * This adapter is created under the conversationId name but also reads and writes assistant.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "conversationId")
  public override fun fromJson(reader: JsonReader): OpenInAiAssistantInteropRequestDto {
      var conversationId: String? = null
      var assistant: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
        // An explicit JSON null throws here, before the rest of the object is read.
        0 -> conversationId = stringAdapter.fromJson(reader) ?: throw
      Util.unexpectedNull("conversationId", "conversationId", reader)

        1 -> assistant = stringAdapter.fromJson(reader) ?: throw
      Util.unexpectedNull("assistant", "assistant", reader)

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // A field that never appeared is still null here and throws, even if the other field was
      // present.
      return OpenInAiAssistantInteropRequestDto(
          conversationId = conversationId ?: throw Util.missingProperty("conversationId",
              "conversationId", reader),
          assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: OpenInAiAssistantInteropRequestDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("conversationId")
      stringAdapter.toJson(writer, value_.conversationId)
      writer.name("assistant")
      stringAdapter.toJson(writer, value_.assistant)
      writer.endObject()
  }
}
