/*
 * Serializes MessageStatusDto as a JSON object with the single key "inlines", using a Moshi list
 * adapter for its elements. fromJson tracks in mask whether that key appeared. It uses the
 * defaults constructor, cached in constructorRef, only when the key did not appear.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageStatusDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageStatusDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("inlines")

  private val nullableListOfMessageInlineDtoAdapter: JsonAdapter<List<MessageInlineDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageInlineDto::class.java),
      emptySet(), "inlines")

  @Volatile
  private var constructorRef: Constructor<MessageStatusDto>? = null

  /**
   * 38 matches the length of "GeneratedJsonAdapter(MessageStatusDto)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MessageStatusDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageStatusDto {
    var result: List<MessageInlineDto>? = null
    // Bits still set mark properties missing from the JSON, which fall back to their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result = nullableListOfMessageInlineDtoAdapter.fromJson(reader)
          // Assigning instead of and-ing gives the same value here, since -1 with bit 0 cleared is
          // 0xfffffffe.
          mask = 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // A missing key leaves mask at -1, so the defaults constructor receives bit 0 set and inlines
    // takes its default; an explicit JSON null still counts as present.
    if (mask == 0xfffffffe.toInt()) {
      return MessageStatusDto(
          result
      )
    }
    // Reflection runs once; later calls reuse constructorRef.
    val localConstructor: Constructor<MessageStatusDto> = this.constructorRef ?:
        MessageStatusDto::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(result, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: MessageStatusDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inlines")
    nullableListOfMessageInlineDtoAdapter.toJson(writer, value.inlines)
    writer.endObject()
  }
}
