/*
 * Reads and writes ArchiveAgentRequestDto as a JSON object with one required agentName string, and
 * skips any other names on input. There are no optional fields, so fromJson needs no bit mask and
 * always calls the constructor directly.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArchiveAgentRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArchiveAgentRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("agentName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentName")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ArchiveAgentRequestDto").append(')')
    }

  /**
   * A null agentName fails inside the loop, and an absent one fails after endObject, so a returned
   * object always has a name.
   */
  public override fun fromJson(reader: JsonReader): ArchiveAgentRequestDto {
    var agentName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          agentName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("agentName", "agentName", reader)
        }
      }
    }
    reader.endObject()
    return ArchiveAgentRequestDto(
      agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader)
    )
  }

  /**
   * Writes exactly one name and value, spelled the same way the reader expects.
   */
  public override fun toJson(writer: JsonWriter, value: ArchiveAgentRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value.agentName)
    writer.endObject()
  }
}
