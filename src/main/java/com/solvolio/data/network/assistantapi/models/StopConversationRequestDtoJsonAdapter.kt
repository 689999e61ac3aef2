/*
 * Converts StopConversationRequestDto to and from a JSON object with a single string field,
 * stopToken. fromJson walks the object's names and reads stopToken through a String adapter taken
 * from the Moshi instance. It skips any other name and throws if the value is null or absent.
 * toJson writes the one field back.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopConversationRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StopConversationRequestDto>() {
  public override fun fromJson(reader: JsonReader): StopConversationRequestDto {
    var stopToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once instead of leaving the variable unset. If the name appears
        // twice, the later value overwrites the earlier one.
        0 -> stopToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopToken",
            "stopToken", reader)
        -1 -> {
          // Unknown names are dropped together with their values, so extra fields in the payload
          // do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, so an absent stopToken is reported here
    // rather than inside the loop.
    return StopConversationRequestDto(
        stopToken = stopToken ?: throw Util.missingProperty("stopToken", "stopToken", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: StopConversationRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stopToken")
    stringAdapter.toJson(writer, value.stopToken)
    writer.endObject()
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("StopConversationRequestDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("stopToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stopToken")
}
