/*
 * Converts CopySynopsisV2ComponentInteropRequestDto to and from JSON, and both of its properties
 * are required. synopsisMessage goes through Moshi's adapter for Any, so it holds whatever JSON
 * value arrives, while conversation is handed to the adapter Moshi supplies for
 * AssistantApiConversationIdDto. Reading rejects an explicit null as soon as it is read, and
 * reports an absent key only after the whole object has been consumed.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CopySynopsisV2ComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CopySynopsisV2ComponentInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("synopsisMessage",
      "conversation")

  /**
   * For Any, Moshi's built-in adapter reads maps, lists, strings, doubles or booleans, so numbers
   * inside the message come back as Double.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
      "synopsisMessage")

  private val assistantApiConversationIdDtoAdapter: JsonAdapter<AssistantApiConversationIdDto> =
      moshi.adapter(AssistantApiConversationIdDto::class.java, emptySet(), "conversation")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("CopySynopsisV2ComponentInteropRequestDto").append(')'
      ) }

  public override fun fromJson(reader: JsonReader): CopySynopsisV2ComponentInteropRequestDto {
    var synopsisMessage: Any? = null
    var conversation: AssistantApiConversationIdDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here; if the key repeats, the last value read wins.
          synopsisMessage = anyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("synopsisMessage", "synopsisMessage", reader)
        }
        1 -> {
          conversation = assistantApiConversationIdDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("conversation", "conversation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after endObject, in argument order, so an object that lacks
    // both fields fails on synopsisMessage first.
    return CopySynopsisV2ComponentInteropRequestDto(
        synopsisMessage = synopsisMessage ?: throw Util.missingProperty("synopsisMessage",
            "synopsisMessage", reader),
        conversation = conversation ?: throw Util.missingProperty("conversation", "conversation",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CopySynopsisV2ComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("synopsisMessage")
    anyAdapter.toJson(writer, value_.synopsisMessage)
    writer.name("conversation")
    assistantApiConversationIdDtoAdapter.toJson(writer, value_.conversation)
    writer.endObject()
  }
}
