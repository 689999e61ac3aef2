/*
 * Reads and writes GetAgentRevisionsResponseDto as a JSON object with the keys agent, revisions
 * and next, passing each value to an adapter obtained from Moshi. fromJson accepts keys in any
 * order and skips unknown ones. It requires agent and revisions to be present and non-null, and
 * records in a bitmask whether next appeared. Depending on that mask, it builds the result either
 * with the plain constructor or with the Kotlin defaults constructor, which it finds by reflection
 * once and caches.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAgentRevisionsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAgentRevisionsResponseDto>() {
  /**
   * The position of each name sets the index that selectName returns in fromJson (agent 0,
   * revisions 1, next 2), so the when branches must be changed together with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agent", "revisions", "next")

  private val agentDtoAdapter: JsonAdapter<AgentDto> = moshi.adapter(AgentDto::class.java, emptySet(),
      "agent")

  private val listOfAgentRevisionDtoAdapter: JsonAdapter<List<AgentRevisionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AgentRevisionDto::class.java),
      emptySet(), "revisions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<GetAgentRevisionsResponseDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetAgentRevisionsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetAgentRevisionsResponseDto {
    var agent: AgentDto? = null
    var revisions: List<AgentRevisionDto>? = null
    var next: String? = null
    // Starts with every bit set (-1). Each optional key that is seen clears its bit, and a bit
    // left set tells the defaults constructor to use the default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, while an absent key is reported as missing only
          // after the loop.
          agent = agentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agent", "agent", reader)
        }
        1 -> {
          revisions = listOfAgentRevisionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revisions", "revisions", reader)
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          // Clears bit 2 (value 4), so -1 becomes 0xfffffffb. Presence counts, not value:
          // "next":null still clears the bit.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed so the reader is left at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when next appeared, so every argument is known and no defaults are needed.
    if (mask0 == 0xfffffffb.toInt()) {
      return GetAgentRevisionsResponseDto(
        agent = agent?: throw Util.missingProperty("agent", "agent", reader),
        revisions = revisions ?: throw Util.missingProperty("revisions", "revisions", reader),
        next = next
      )
    } else {
      // Reached when next was absent. The lookup asks for the Kotlin defaults constructor, which
      // takes the extra Int mask and marker parameters, and caches the result.
      val localConstructor: Constructor<GetAgentRevisionsResponseDto> =
          this.constructorRef ?:
          GetAgentRevisionsResponseDto::class.java.getDeclaredConstructor(AgentDto::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Here mask0 is still -1, so bit 2 stays set and the constructor supplies the default for
      // next.
      return localConstructor.newInstance(
        /* agent = */ agent ?: throw Util.missingProperty("agent", "agent", reader),
        /* revisions = */ revisions ?: throw Util.missingProperty("revisions", "revisions", reader),
        /* next = */ next,
        /* mask0 = */ mask0,
        /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * A null value throws unless the adapter is wrapped with nullSafe(). All three names are written
   * in a fixed order; whether a null next appears in the output depends on the writer's null
   * handling.
   */
  override fun toJson(writer: JsonWriter, value_: GetAgentRevisionsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agent")
    agentDtoAdapter.toJson(writer, value_.agent)
    writer.name("revisions")
    listOfAgentRevisionDtoAdapter.toJson(writer, value_.revisions)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
