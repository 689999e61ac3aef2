/*
 * Converts GetAgentRevisionRequestDto to and from JSON with required agentName and revision
 * strings and an optional includeFiles flag. fromJson records in mask0 whether includeFiles
 * appeared. If it did, the primary constructor is called. Otherwise a defaults constructor, found
 * by reflection and cached in constructorRef, lets includeFiles take its declared default of null.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class GetAgentRevisionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAgentRevisionRequestDto>() {
  /**
   * The index order here maps to the when branches in fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("agentName", "revision", "includeFiles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "agentName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeFiles")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<GetAgentRevisionRequestDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetAgentRevisionRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetAgentRevisionRequestDto {
    var agentName: String? = null
    var revision: String? = null
    var includeFiles: Boolean? = null
    // Every bit starts set, and only bit 2 (0x4) is used; it is cleared when includeFiles is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> agentName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("agentName",
            "agentName", reader)
        1 -> revision = stringAdapter.fromJson(reader) ?: throw unexpectedNull("revision",
            "revision", reader)
        2 -> {
          includeFiles = nullableBooleanAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, so "includeFiles": null and an absent
          // key both end with null but take different constructors.
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input with agentName, revision and includeFiles true, mask0 is -1 and 0xFFFFFFFB, which
    // equals 0xFFFFFFFB, so this branch runs. Without includeFiles, mask0 stays -1 and the else
    // branch runs.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      if (agentName == null) {
        throw missingProperty("agentName", "agentName", reader)
      } else if (revision == null) {
        throw missingProperty("revision", "revision", reader)
      }
      return GetAgentRevisionRequestDto(
        agentName = agentName,
        revision = revision,
        includeFiles = includeFiles
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The extra Int and marker parameters select the Kotlin defaults constructor, whose
        // leading parameters match the three declared properties in order.
        localConstructor = GetAgentRevisionRequestDto::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = localConstructor
      }
      // The required fields are checked after the lookup, so a missing agentName still performs
      // the reflective lookup the first time before failing.
      if (agentName == null) {
        throw missingProperty("agentName", "agentName", reader)
      }
      if (revision == null) {
        throw missingProperty("revision", "revision", reader)
      }
      return localConstructor.newInstance(
        agentName,
        revision,
        includeFiles,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetAgentRevisionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agentName")
    stringAdapter.toJson(writer, value_.agentName)
    writer.name("revision")
    stringAdapter.toJson(writer, value_.revision)
    writer.name("includeFiles")
    // The flag is written even when it is null; the writer's serializeNulls setting decides
    // whether it is emitted.
    nullableBooleanAdapter.toJson(writer, value_.includeFiles)
    writer.endObject()
  }
}
