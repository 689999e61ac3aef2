/*
 * Parses and writes CreateAgentRevisionResponseDto, sending the nested agent and revision to their
 * own Moshi adapters and both flags through one shared Boolean adapter. While reading, fromJson
 * clears a mask bit for each optional flag it meets. If both flags were seen, it calls the
 * ordinary constructor. If not, the mask goes to the reflective defaults constructor, which is
 * cached in constructorRef after its first lookup. Required members are checked only after the
 * closing brace.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateAgentRevisionResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateAgentRevisionResponseDto>() {
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CreateAgentRevisionResponseDto").append(')')
  }

  /**
   * Indices 0 to 3 returned by selectName follow this order, so reordering names here requires
   * reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agent", "revision", "existed",
      "dryRun")

  private val agentDtoAdapter: JsonAdapter<AgentDto> = moshi.adapter(AgentDto::class.java,
      emptySet(), "agent")

  private val agentRevisionDtoAdapter: JsonAdapter<AgentRevisionDto> =
      moshi.adapter(AgentRevisionDto::class.java, emptySet(), "revision")

  /**
   * Reused for dryRun as well, since both flags are nullable Booleans and need no per-field
   * differences.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "existed")

  @Volatile
  private var constructorRef: Constructor<CreateAgentRevisionResponseDto>? = null

  public override fun fromJson(reader: JsonReader): CreateAgentRevisionResponseDto {
    var agent: AgentDto? = null
    var revision: AgentRevisionDto? = null
    var existed: Boolean? = null
    var dryRun: Boolean? = null
    // Bits 0 and 1 (agent, revision) are never cleared because those parameters have no defaults;
    // bits 2 and 3 track existed and dryRun.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null agent is rejected here, while an absent one is rejected only after
          // the whole object has been read.
          agent = agentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agent", "agent",
              reader)
        }
        1 -> {
          revision = agentRevisionDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("revision", "revision", reader)
        }
        2 -> {
          existed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          dryRun = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared (4 + 8 = 12 = 0xc), meaning both existed and
    // dryRun were present.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CreateAgentRevisionResponseDto(
          agent = agent ?: throw Util.missingProperty("agent", "agent", reader),
          revision = revision ?: throw Util.missingProperty("revision", "revision", reader),
          existed = existed,
          dryRun = dryRun
      )
    }
    // For example, a body with only agent and revision leaves mask0 at -1 (0xffffffff), and both
    // flags take their null defaults from the synthetic constructor.
    val localConstructor: Constructor<CreateAgentRevisionResponseDto> = this.constructorRef ?:
        CreateAgentRevisionResponseDto::class.java.getDeclaredConstructor(AgentDto::class.java,
        AgentRevisionDto::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The trailing null fills the DefaultConstructorMarker slot that Kotlin's synthetic
    // constructor requires.
    return localConstructor.newInstance(
        agent ?: throw Util.missingProperty("agent", "agent", reader),
        revision ?: throw Util.missingProperty("revision", "revision", reader),
        existed,
        dryRun,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateAgentRevisionResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agent")
    agentDtoAdapter.toJson(writer, value_.agent)
    writer.name("revision")
    agentRevisionDtoAdapter.toJson(writer, value_.revision)
    // A null flag is written as JSON null, or skipped along with its name when the writer does not
    // serialize nulls.
    writer.name("existed")
    nullableBooleanAdapter.toJson(writer, value_.existed)
    writer.name("dryRun")
    nullableBooleanAdapter.toJson(writer, value_.dryRun)
    writer.endObject()
  }
}
