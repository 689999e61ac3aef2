/*
 * Reads and writes ArchiveAgentRevisionRequestDto as a JSON object holding two required strings,
 * agentName and revisionId. Both go through one shared String adapter. fromJson gathers them in
 * any order and skips unknown names. It builds the object only after the closing brace is read.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ArchiveAgentRevisionRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArchiveAgentRevisionRequestDto>() {
  /**
   * Index 0 is agentName and index 1 is revisionId, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agentName", "revisionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentName")

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ArchiveAgentRevisionRequestDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): ArchiveAgentRevisionRequestDto {
    var agentName: String? = null
    var revisionId: String? = null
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
        1 -> {
          revisionId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("revisionId", "revisionId", reader)
        }
      }
    }
    reader.endObject()
    // Each field fails on its own terms: a JSON null throws unexpectedNull during the loop, and an
    // absent field throws missingProperty here. If both are absent, agentName is reported first.
    return ArchiveAgentRevisionRequestDto(
      agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
      revisionId = revisionId ?: throw Util.missingProperty("revisionId", "revisionId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ArchiveAgentRevisionRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as the options list.
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value.agentName)
    writer.name("revisionId")
    stringAdapter.toJson(writer, value.revisionId)
    writer.endObject()
  }
}
