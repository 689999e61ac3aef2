/*
 * Converts GetAgentsResponseDto to and from a JSON object with a required agents list and an
 * optional next string. fromJson throws if agents is null or missing and skips unknown keys. A
 * mask bit records whether next appeared. If it did, the plain constructor is used; otherwise the
 * defaults constructor, found once by reflection and cached in constructorRef, fills in next.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAgentsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAgentsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("agents", "next")

  private val listOfAgentDtoAdapter: JsonAdapter<List<AgentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AgentDto::class.java), emptySet(),
      "agents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<GetAgentsResponseDto>? = null

  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("GetAgentsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetAgentsResponseDto {
    var agents: List<AgentDto>? = null
    var next: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for agents fails at once; a missing key fails after the loop.
          agents = listOfAgentDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agents",
              "agents", reader)
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          // The bit follows the parameter position, so next clears bit 1 (value 2) here, not bit 2
          // as in the three-field adapters.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when next was seen; -1 means next was absent.
    if (mask0 == 0xfffffffd.toInt()) {
      return GetAgentsResponseDto(
        agents = agents ?: throw Util.missingProperty("agents", "agents", reader),
        next = next
      )
    } else {
      // Signature: List, String, the Int mask and the marker, matching the two properties in
      // order.
      val localConstructor: Constructor<GetAgentsResponseDto> = this.constructorRef ?:
          GetAgentsResponseDto::class.java.getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        /* agents = */ agents ?: throw Util.missingProperty("agents", "agents", reader),
        /* next = */ next,
        /* mask0 = */ mask0,
        /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * Throws on a null value; otherwise writes agents and then next.
   */
  override fun toJson(writer: JsonWriter, value_: GetAgentsResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agents")
    listOfAgentDtoAdapter.toJson(writer, value_.agents)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
