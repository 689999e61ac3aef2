/*
 * Maps MessagePositionDto to and from a JSON object with the keys blockId, inlineId and
 * textOffset. fromJson records in a bit mask which keys were read. A full set goes straight to the
 * primary constructor, while a partial set goes to the reflectively found defaults constructor so
 * that absent properties become null. toJson writes all three keys through the same String and Int
 * adapters.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessagePositionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagePositionDto>() {
  /**
   * The index order here matches the when branches in fromJson and the mask bits 0 to 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("blockId", "inlineId",
      "textOffset")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "blockId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "textOffset")

  @Volatile
  private var constructorRef: Constructor<MessagePositionDto>? = null

  /**
   * The capacity 40 is 21 characters for "GeneratedJsonAdapter(", 18 for the class name and 1 for
   * ")".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MessagePositionDto").append(')')
    }

  override fun fromJson(reader: JsonReader): MessagePositionDto {
    var blockId: String? = null
    var inlineId: String? = null
    var textOffset: Int? = null
    // The mask stays at -1 if the object is empty ({}), so every property gets its default.
    // Reading only textOffset leaves 0xfffffffb.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          blockId = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          inlineId = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          textOffset = nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff8 only when blockId, inlineId and textOffset all appeared.
    if (mask == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MessagePositionDto(
        blockId = blockId,
        inlineId = inlineId,
        textOffset = textOffset,
      )
    }
    // The mask is cached after the first incomplete object, so later partial objects skip the
    // reflection cost.
    val localConstructor: Constructor<MessagePositionDto> = this.constructorRef ?:
        MessagePositionDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask selects which of the three arguments are replaced by defaults, and the final null
    // occupies the marker parameter.
    return localConstructor.newInstance(
      blockId,
      inlineId,
      textOffset,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessagePositionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, and the writer's serializeNulls setting decides
    // whether null fields appear.
    writer.beginObject()
    writer.name("blockId")
    nullableStringAdapter.toJson(writer, value_.blockId)
    writer.name("inlineId")
    nullableStringAdapter.toJson(writer, value_.inlineId)
    writer.name("textOffset")
    nullableIntAdapter.toJson(writer, value_.textOffset)
    writer.endObject()
  }
}
