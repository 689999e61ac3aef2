/*
 * Converts between CreateAgentResponseDto and a JSON object with one "agent" member, passing the
 * nested value to an AgentDto adapter obtained from Moshi at construction. fromJson and toJson
 * keep no state between calls, so one instance can serve any number of reads and writes.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateAgentResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateAgentResponseDto>() {
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CreateAgentResponseDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("agent")

  private val agentDtoAdapter: JsonAdapter<AgentDto> = moshi.adapter(AgentDto::class.java,
      emptySet(), "agent")

  public override fun fromJson(reader: JsonReader): CreateAgentResponseDto {
    var agent: AgentDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once; if "agent" appears twice, the later value replaces
        // the earlier one.
        0 -> agent = agentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agent", "agent",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after the object closes, so a body such as {} fails here instead of yielding an
    // object without an agent.
    return CreateAgentResponseDto(
        agent = agent ?: throw Util.missingProperty("agent", "agent", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateAgentResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agent")
    agentDtoAdapter.toJson(writer, value_.agent)
    writer.endObject()
  }
}
