/*
 * Converts UnarchiveAgentRequestDto to and from a JSON object holding one required string,
 * agentName. fromJson matches names against the options list and reads agentName with a String
 * adapter from the Moshi instance. It skips any other name along with its value. A null value or a
 * missing name throws. toJson writes agentName alone.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnarchiveAgentRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnarchiveAgentRequestDto>() {
  public override fun fromJson(reader: JsonReader): UnarchiveAgentRequestDto {
    var agentName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is agentName's position in options. A JSON null here throws immediately instead
        // of falling through to the missing-property check.
        0 -> agentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentName",
            "agentName", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so an object that never named agentName fails here.
    return UnarchiveAgentRequestDto(
        agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UnarchiveAgentRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value.agentName)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UnarchiveAgentRequestDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("agentName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentName")
}
