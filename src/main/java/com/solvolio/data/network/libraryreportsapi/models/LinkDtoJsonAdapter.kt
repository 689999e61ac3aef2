/*
 * Reads and writes LinkDto as a JSON object with the keys "title" and "command", passing each
 * value through a nested Moshi adapter created once in the constructor. fromJson records which
 * keys it found in a bit mask. When both keys appear, it calls the constructor directly. Otherwise
 * it calls Kotlin's default-argument constructor by reflection, so missing properties get their
 * defaults. toJson writes both keys for any non-null value.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LinkDto>() {
  /**
   * selectName returns a name's index in this list, or -1 for any other name, so the order here
   * must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "command")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
      moshi.adapter(CommandDto::class.java, emptySet(), "command")

  /**
   * Holds the default-argument constructor after its first reflective lookup; if two threads look
   * it up at once, both store equivalent references.
   */
  @Volatile
  private var constructorRef: Constructor<LinkDto>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LinkDto").append(')') }

  override fun fromJson(reader: JsonReader): LinkDto? {
    var title: String? = null
    var command: CommandDto? = null
    // Each set bit marks a property not yet read, and reading a key clears its bit. For example,
    // if only "title" arrives, the mask ends as -1 and ~1 = 0xFFFFFFFE, which is not ~3, so the
    // reflective path runs with bit 1 still set and command takes its default null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          command = nullableCommandDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x3.inv()) {
      return LinkDto(
        title, 
        command
      )
    } else {
      val localConstructor: Constructor<LinkDto> = this.constructorRef ?:
          LinkDto::class.java.getDeclaredConstructor(
          String::class.java, 
          CommandDto::class.java, 
          Int::class.javaPrimitiveType, 
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Kotlin's synthetic constructor uses the default for each parameter whose mask bit is set;
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          title, 
          command, 
          mask0, 
          null)
    }
  }

  /**
   * A null value throws instead of being written; nullSafe() wraps the adapter to allow null.
   */
  override fun toJson(writer: JsonWriter, value_: LinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("command")
    nullableCommandDtoAdapter.toJson(writer, value_.command)
    writer.endObject()
  }
}
