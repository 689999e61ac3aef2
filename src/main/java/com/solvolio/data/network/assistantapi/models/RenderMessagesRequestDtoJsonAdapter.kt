/*
 * Converts RenderMessagesRequestDto to and from JSON. It has two required strings, assistant and
 * conversationId, and three optional fields. Reading rejects an explicit null for a required field
 * as soon as it is read, and rejects a missing required field once the object has closed. Optional
 * fields are tracked in a bit mask whose bits 2, 3 and 4 match their constructor positions. When
 * all three optional fields appeared, the normal constructor runs. Otherwise a cached reflective
 * constructor receives the mask so that absent fields get their defaults. Writing emits all five
 * names in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenderMessagesRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderMessagesRequestDto>() {
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RenderMessagesRequestDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("assistant", "conversationId",
      "lastMessageId", "messageIds", "userLanguage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "assistant")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "lastMessageId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "messageIds")

  @Volatile
  private var constructorRef: Constructor<RenderMessagesRequestDto>? = null

  public override fun fromJson(reader: JsonReader): RenderMessagesRequestDto {
    var assistant: String? = null
    var conversationId: String? = null
    var lastMessageId: String? = null
    var messageIds: List<String>? = null
    var userLanguage: String? = null
    // Bits 0 and 1 belong to the required parameters and are never cleared. This is why the
    // completeness check below expects them still set.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null throws here instead of leaving the variable null. A later missingProperty
          // error therefore means the key was absent, not null.
          assistant = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant",
              "assistant", reader)
        }
        1 -> {
          conversationId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
              "conversationId", reader)
        }
        2 -> {
          lastMessageId = this.nullableStringAdapter.fromJson(reader)
          // 0xfffffffb clears bit 2, the third constructor parameter.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          messageIds = this.nullableListOfStringAdapter.fromJson(reader)
          // 0xfffffff7 clears bit 3, matching messageIds as the fourth parameter.
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          userLanguage = this.nullableStringAdapter.fromJson(reader)
          // 0xffffffef clears bit 4, the fifth parameter.
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared. For example, a body lacking userLanguage
    // leaves 0xfffffff3 and falls through to reflection.
    if (mask == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RenderMessagesRequestDto(
        assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader),
        lastMessageId = lastMessageId,
        messageIds = messageIds,
        userLanguage = userLanguage
      )
    }
    // The required fields are still checked for absence on this path, inside the argument list
    // passed to the reflective call.
    var localConstructor: Constructor<RenderMessagesRequestDto>? = this.constructorRef
    @Suppress("UNCHECKED_CAST")
    if (localConstructor == null) {
      // Parameter types are the five fields in order, then the int mask, then the marker type.
      // Reordering the data class fields would break this lookup.
      localConstructor = RenderMessagesRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Call the synthetic constructor with positional arguments
    return localConstructor.newInstance(assistant ?: throw Util.missingProperty("assistant",
        "assistant", reader), conversationId ?: throw Util.missingProperty("conversationId",
        "conversationId", reader), lastMessageId, messageIds, userLanguage, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value: RenderMessagesRequestDto?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assistant")
    this.stringAdapter.toJson(writer, value.assistant)
    writer.name("conversationId")
    this.stringAdapter.toJson(writer, value.conversationId)
    writer.name("lastMessageId")
    this.nullableStringAdapter.toJson(writer, value.lastMessageId)
    writer.name("messageIds")
    this.nullableListOfStringAdapter.toJson(writer, value.messageIds)
    writer.name("userLanguage")
    this.nullableStringAdapter.toJson(writer, value.userLanguage)
    writer.endObject()
  }
}
