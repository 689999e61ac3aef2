/*
 * Converts RenderConversationRequestDto to and from JSON, with assistant and conversationId
 * required and lastMessageId and userLanguage optional. fromJson tracks in a bitmask which
 * optional keys appeared. If both appeared, it calls the constructor directly; otherwise it uses a
 * cached reflective constructor so that absent ones take their defaults. toJson writes all four
 * names in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RenderConversationRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderConversationRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("assistant", "conversationId",
      "lastMessageId", "userLanguage")

  /**
   * Non-null adapter shared by both required fields; the optional pair goes through the separate
   * nullable adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assistant")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastMessageId")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RenderConversationRequestDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<RenderConversationRequestDto>? = null

  public override fun fromJson(reader: JsonReader): RenderConversationRequestDto {
    var assistant: String? = null
    var conversationId: String? = null
    var lastMessageId: String? = null
    var userLanguage: String? = null
    // Only bits 2 and 3 are ever cleared, one per optional key; the required keys never touch the
    // mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key fails at once through unexpectedNull. An explicit
        // null for an optional key is kept and still clears that key's bit.
        0 -> assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant",
            "assistant", reader)
        1 -> conversationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conversationId", "conversationId", reader)
        2 -> {
          lastMessageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          userLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -13 is -1 with bits 2 and 3 cleared, so both optional keys were present. Example: if only
    // lastMessageId is given, the mask is -5 and the reflective path is taken.
    if (mask0 == -13) {
      return RenderConversationRequestDto(
        assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversationId", reader),
        lastMessageId = lastMessageId,
        userLanguage = userLanguage,
      )
    }
    else {
      val localConstructor: Constructor<RenderConversationRequestDto> = this.constructorRef ?:
          RenderConversationRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Bits 0 and 1 stay set, but those parameters have no defaults, so the values passed here
      // are used. In the -5 example, the set bit 3 makes userLanguage take its default. The
      // required keys are checked on this path too, so a missing assistant still throws.
      return localConstructor.newInstance(
        /* p1 = */assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
        /* p2 = */conversationId ?: throw Util.missingProperty("conversationId", "conversationId",
            reader),
        /* p3 = */lastMessageId,
        /* p4 = */userLanguage,
        /* p5 = */mask0,
        /* p6 = */null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RenderConversationRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("assistant")
    stringAdapter.toJson(writer, value_.assistant)
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("lastMessageId")
    nullableStringAdapter.toJson(writer, value_.lastMessageId)
    writer.name("userLanguage")
    nullableStringAdapter.toJson(writer, value_.userLanguage)
    writer.endObject()
  }
}
