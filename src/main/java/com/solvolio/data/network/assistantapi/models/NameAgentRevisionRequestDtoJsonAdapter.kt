/*
 * Reads and writes NameAgentRevisionRequestDto as a JSON object with three required string keys,
 * using one shared String adapter for all of them. fromJson collects the values in a loop and then
 * builds the object. It fails if any key was missing or explicitly null. toJson writes the keys in
 * a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NameAgentRevisionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NameAgentRevisionRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("agentName", "revisionId", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentName")

  /**
   * 49 is the exact length of the built string: 21 + 27 + 1 characters.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NameAgentRevisionRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): NameAgentRevisionRequestDto {
    var agentName: String? = null
    var revisionId: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, and a repeated key overwrites the earlier
        // value.
        0 -> agentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentName",
            "agentName", reader)
        1 -> revisionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revisionId",
            "revisionId", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after endObject, so the whole object is consumed before
    // missingProperty throws.
    return NameAgentRevisionRequestDto(
      agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
      revisionId = revisionId ?: throw Util.missingProperty("revisionId", "revisionId", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NameAgentRevisionRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value_.agentName)
    writer.name("revisionId")
    stringAdapter.toJson(writer, value_.revisionId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
