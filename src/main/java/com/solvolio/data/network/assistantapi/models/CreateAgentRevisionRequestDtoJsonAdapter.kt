/*
 * Reads and writes CreateAgentRevisionRequestDto as JSON through field adapters obtained from
 * Moshi once at construction. fromJson gathers each recognised member into a local and records in
 * a bitmask which defaulted parameters actually appeared. When all of them appeared, it calls the
 * plain constructor. Otherwise it calls Kotlin's synthetic defaults constructor, which it finds by
 * reflection and caches. toJson writes all four names in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateAgentRevisionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateAgentRevisionRequestDto>() {
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CreateAgentRevisionRequestDto").append(')')
  }

  /**
   * selectName returns an index into this list, so the order here must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agentName", "name", "files",
      "dryRun")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableListOfAgentDefinitionFileDtoAdapter:
      JsonAdapter<List<AgentDefinitionFileDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AgentDefinitionFileDto::class.java),
      emptySet(), "files")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "dryRun")

  /**
   * Looked up on the first read that omits an optional member and reused afterwards; concurrent
   * first reads may each do the lookup, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<CreateAgentRevisionRequestDto>? = null

  public override fun fromJson(reader: JsonReader): CreateAgentRevisionRequestDto {
    var agentName: String? = null
    var name: String? = null
    var files: List<AgentDefinitionFileDto>? = null
    var dryRun: Boolean? = null
    // Every bit starts set, meaning "use the default". Bits 1, 2 and 3 stand for name, files and
    // dryRun and are cleared when that member is read, even as an explicit null. Bit 0 belongs to
    // agentName, which has no default, so it stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          agentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentName",
              "agentName", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          files = nullableListOfAgentDefinitionFileDtoAdapter.fromJson(reader)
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
    // 0xfffffff1 is -1 with bits 1 to 3 cleared (2 + 4 + 8 = 14 = 0xe), so all three optional
    // members were present.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CreateAgentRevisionRequestDto(
          agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
          name = name,
          files = files,
          dryRun = dryRun
      )
    }
    // For example, JSON holding only agentName and name leaves mask0 at 0xfffffffd, so the
    // synthetic constructor supplies the defaults for files and dryRun.
    val localConstructor: Constructor<CreateAgentRevisionRequestDto> = this.constructorRef ?:
        CreateAgentRevisionRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // agentName is checked on this path too, because the constructor has no default it could fill
    // in for it.
    return localConstructor.newInstance(
        agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
        name,
        files,
        dryRun,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateAgentRevisionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value_.agentName)
    writer.name("name")
    // If the writer does not serialize nulls, Moshi drops a null value together with its pending
    // name, so the key is omitted.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("files")
    nullableListOfAgentDefinitionFileDtoAdapter.toJson(writer, value_.files)
    writer.name("dryRun")
    nullableBooleanAdapter.toJson(writer, value_.dryRun)
    writer.endObject()
  }
}
