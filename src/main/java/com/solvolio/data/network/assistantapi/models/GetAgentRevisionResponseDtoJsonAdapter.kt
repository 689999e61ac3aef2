/*
 * Converts GetAgentRevisionResponseDto to and from JSON with Moshi, handing each property to a
 * nested adapter built once in the constructor. fromJson accepts keys in any order and records
 * which optional keys appeared in a bit mask. That mask picks between the primary constructor and
 * Kotlin's default-argument constructor, which is found by reflection and cached. toJson writes
 * all four properties in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetAgentRevisionResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAgentRevisionResponseDto>() {
  /**
   * The position of each name is the index selectName returns, matching the when branches in
   * fromJson, so reordering these names sends values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agent", "revision", "files",
      "validationErrorMessage")

  private val agentDtoAdapter: JsonAdapter<AgentDto> = moshi.adapter<AgentDto>(AgentDto::class.java,
      emptySet(), "agent")

  private val agentRevisionDtoAdapter: JsonAdapter<AgentRevisionDto> =
      moshi.adapter<AgentRevisionDto>(AgentRevisionDto::class.java, emptySet(), "revision")

  private val nullableListOfAgentDefinitionFileDtoAdapter:
      JsonAdapter<List<AgentDefinitionFileDto>?> =
      moshi.adapter<List<AgentDefinitionFileDto>?>(Types.newParameterizedType(List::class.java,
      AgentDefinitionFileDto::class.java), emptySet(), "files")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "validationErrorMessage")

  /**
   * Set by the first fromJson call that omits an optional key; volatile so a constructor stored by
   * one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<GetAgentRevisionResponseDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetAgentRevisionResponseDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetAgentRevisionResponseDto {
    var agent: AgentDto? = null
    var revision: AgentRevisionDto? = null
    var files: List<AgentDefinitionFileDto>? = null
    var validationErrorMessage: String? = null
    // Every bit starts set; reading files clears bit 2 and reading validationErrorMessage clears
    // bit 3, even when the JSON value is null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present but null agent fails here, while an absent agent is reported after the loop
          // by missingProperty.
          agent = agentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agent", "agent",
              reader)
        }
        1 -> {
          revision = agentRevisionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revision",
              "revision", reader)
        }
        2 -> {
          files = nullableListOfAgentDefinitionFileDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          validationErrorMessage = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: both optional keys present turns -1 into 0xfffffff3, so the plain constructor runs;
    // if either key is absent, its bit stays set and the else branch runs.
    if (mask == 0xfffffff3.toInt()) {
      return GetAgentRevisionResponseDto(
        agent = agent ?: throw Util.missingProperty("agent", "agent", reader),
        revision = revision ?: throw Util.missingProperty("revision", "revision", reader),
        files = files,
        validationErrorMessage = validationErrorMessage
      )
    } else {
      // The synthetic constructor takes the mask plus a marker, and each set bit makes Kotlin use
      // that parameter's declared default, null here. Bits 0 and 1 belong to parameters with no
      // default and are ignored.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetAgentRevisionResponseDto> =
          this.constructorRef ?: GetAgentRevisionResponseDto::class.java.getDeclaredConstructor(AgentDto::class.java,
          AgentRevisionDto::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        agent ?: throw Util.missingProperty("agent", "agent", reader),
          revision ?: throw Util.missingProperty("revision", "revision", reader),
          files,
          validationErrorMessage,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetAgentRevisionResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agent")
    agentDtoAdapter.toJson(writer, value_.agent)
    writer.name("revision")
    agentRevisionDtoAdapter.toJson(writer, value_.revision)
    writer.name("files")
    // Null values still go through the nested adapters, and whether a null pair reaches the output
    // depends on the writer's serializeNulls setting.
    nullableListOfAgentDefinitionFileDtoAdapter.toJson(writer, value_.files)
    writer.name("validationErrorMessage")
    nullableStringAdapter.toJson(writer, value_.validationErrorMessage)
    writer.endObject()
  }
}
