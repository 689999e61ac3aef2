/*
 * Converts UnarchiveAgentRevisionRequestDto to and from a JSON object with two required strings,
 * agentName and revisionId. One String adapter obtained from Moshi serves both fields. fromJson
 * accepts the names in any order, skips unknown ones, and throws for a null value or an absent
 * field. toJson writes agentName and then revisionId.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnarchiveAgentRevisionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnarchiveAgentRevisionRequestDto>() {
  public override fun fromJson(reader: JsonReader): UnarchiveAgentRevisionRequestDto {
    var agentName: String? = null
    var revisionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers follow the order of names in options: 0 is agentName and 1 is revisionId.
      when (reader.selectName(options)) {
        0 -> agentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentName",
            "agentName", reader)
        1 -> revisionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revisionId",
            "revisionId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both fields are missing, agentName is checked first, so its error is the one thrown.
    return UnarchiveAgentRevisionRequestDto(
        agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
        revisionId = revisionId ?: throw Util.missingProperty("revisionId", "revisionId", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UnarchiveAgentRevisionRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value.agentName)
    writer.name("revisionId")
    stringAdapter.toJson(writer, value.revisionId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("UnarchiveAgentRevisionRequestDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("agentName", "revisionId")

  /**
   * This single adapter reads and writes both string fields, so giving either field another type
   * needs its own adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentName")
}
