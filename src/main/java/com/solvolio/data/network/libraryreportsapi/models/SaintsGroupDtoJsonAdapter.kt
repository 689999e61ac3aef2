/*
 * Reads and writes SaintsGroupDto as a JSON object with the keys command and contentsRichText.
 * Each value is passed to a nullable adapter from Moshi. fromJson clears one mask bit per key it
 * finds, and the mask decides between the direct constructor and a cached default-argument
 * constructor. toJson always emits command first, then contentsRichText.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaintsGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaintsGroupDto>() {
  /**
   * These indices drive the when branches in fromJson, so both lists must keep the same order.
   */
  private val reader: JsonReader.Options = JsonReader.Options.of("command", "contentsRichText")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> = moshi.adapter<CommandDto?>(CommandDto::class.java,
      emptySet(), "command")

  /**
   * The parameterized List<String> type makes Moshi read each element as a String, not as an
   * untyped value.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "contentsRichText")

  @Volatile
  private var constructorRef: Constructor<SaintsGroupDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SaintsGroupDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SaintsGroupDto {
     var command: CommandDto? = null
    var contentsRichText: List<String>? = null
    // Bit 0 tracks command and bit 1 tracks contentsRichText; a bit is cleared once its key has
    // been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.reader)) {
        -1 -> {
          // Unknown keys are skipped along with their values; a duplicate key keeps the last
          // value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentsRichText = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives 0xfffffffc. Since every SaintsGroupDto default is null, the
    // reflective path yields the same values; for {} the mask stays -1 and both fields come out
    // null.
    return if (mask0 == 0xfffffffc.toInt()) {
      SaintsGroupDto(
          command = command,
          contentsRichText = contentsRichText,
      )
    } else {
      val localConstructor: Constructor<SaintsGroupDto> =
        this.constructorRef ?:
          SaintsGroupDto::class.java.getDeclaredConstructor(CommandDto::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          command,
          contentsRichText,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SaintsGroupDto?): Unit {
    // A null DTO throws here, so callers that may pass null need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.name("contentsRichText")
    nullableListOfStringAdapter.toJson(writer, value_.contentsRichText)
    writer.endObject()
  }
}
