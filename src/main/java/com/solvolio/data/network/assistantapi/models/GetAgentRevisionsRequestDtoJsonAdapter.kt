/*
 * Converts GetAgentRevisionsRequestDto to and from JSON with Moshi. agentName is required, and the
 * other three properties are optional with null defaults. fromJson reads keys in any order and
 * clears a mask bit for each optional key it sees. Once every optional key has been seen it calls
 * the primary constructor; otherwise it calls the cached default-argument constructor so that
 * missing keys take their defaults.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetAgentRevisionsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAgentRevisionsRequestDto>() {
  /**
   * These indexes drive the when in fromJson: agentName 0, includeArchived 1, limit 2, next 3, and
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agentName", "includeArchived",
      "limit", "next")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "agentName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "includeArchived")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<GetAgentRevisionsRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetAgentRevisionsRequestDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetAgentRevisionsRequestDto {
    var agentName: String? = null
    var includeArchived: Boolean? = null
    var limit: Int? = null
    var next: String? = null
    // Bit 1 tracks includeArchived, bit 2 tracks limit and bit 3 tracks next, and each is cleared
    // only when its key is read.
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
          // A null agentName throws at once; an absent one throws after the loop. A repeated key
          // is simply reassigned, so its last value wins.
          agentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentName",
              "agentName", reader)
        }
        1 -> {
          includeArchived = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a body with all four keys leaves -1 minus bits 1, 2 and 3, which is 0xfffffff1; a
    // body with only agentName and limit leaves bits 1 and 3 set and takes the else branch.
    if (mask == 0xfffffff1.toInt()) {
      return GetAgentRevisionsRequestDto(
        agentName = agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
        includeArchived = includeArchived,
        limit = limit,
        next = next
      )
    } else {
      // Looked up once and then reused from constructorRef; the trailing null fills the
      // default-constructor marker slot, and the mask's set bits select which arguments get
      // defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetAgentRevisionsRequestDto> =
          this.constructorRef ?: GetAgentRevisionsRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        agentName ?: throw Util.missingProperty("agentName", "agentName", reader),
          includeArchived,
          limit,
          next,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetAgentRevisionsRequestDto?) {
    // Only a non-null request can be written; nullable values need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value_.agentName)
    writer.name("includeArchived")
    // Null optional values are handed to their adapters unchanged, and the writer's serializeNulls
    // setting decides whether they are emitted.
    nullableBooleanAdapter.toJson(writer, value_.includeArchived)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
