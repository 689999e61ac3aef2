/*
 * Reads and writes GetAgentResponseDto as a JSON object with one agent key, handing the nested
 * object to the AgentDto adapter from Moshi.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GetAgentResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAgentResponseDto>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("agent")

  /**
   * Looked up once per adapter instance and reused for every read and write; the fields of
   * AgentDto are decoded by this adapter, not here.
   */
  private val agentDtoAdapter: JsonAdapter<AgentDto> = moshi.adapter(AgentDto::class.java,
      emptySet(), "agent")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GetAgentResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetAgentResponseDto {
    var agent: AgentDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null agent throws immediately, while an absent agent key throws missingProperty
        // when the result is built after the loop.
        0 -> agent = agentDtoAdapter.fromJson(reader) ?: throw unexpectedNull("agent", "agent",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Other keys, including unexpected top-level fields, are skipped without being parsed.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetAgentResponseDto(
      agent = agent ?: throw missingProperty("agent", "agent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetAgentResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agent")
    agentDtoAdapter.toJson(writer, value_.agent)
    writer.endObject()
  }
}
