/*
 * Reads and writes GetAgentRequestDto as a JSON object that holds a single agentName string,
 * skipping any other keys on input.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GetAgentRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAgentRequestDto>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("agentName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "agentName")

  /**
   * The capacity of 40 equals the length of the label built here.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GetAgentRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetAgentRequestDto {
    var agentName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null agentName fails at once through unexpectedNull, whereas a missing key
        // only fails at the return below, once the whole object has been read.
        0 -> agentName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("agentName",
            "agentName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are skipped, name and value; if agentName appears twice, the last
          // value wins.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetAgentRequestDto(
      agentName = agentName ?: throw missingProperty("agentName", "agentName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetAgentRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value_.agentName)
    writer.endObject()
  }
}
