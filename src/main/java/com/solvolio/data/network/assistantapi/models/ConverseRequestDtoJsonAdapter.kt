/*
 * Reads and writes ConverseRequestDto as a JSON object with Moshi. fromJson matches each key by
 * its position in options and hands the value to a per-type adapter taken from the Moshi instance.
 * It tracks in mask0 which optional keys were seen. It then builds the object either through the
 * plain constructor or through a cached reflective constructor that lets absent keys take their
 * Kotlin defaults. toJson writes all six keys in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverseRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConverseRequestDto>() {
  /**
   * Key order here fixes the indexes that selectName returns and that the when branches in
   * fromJson test, so a key added or moved must be matched there too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "lastMessageId",
      "settings", "userMessage", "assistantMessage", "title")

  /**
   * One nullable String adapter serves conversationId, lastMessageId and title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "conversationId")

  private val conversationSettingsDtoAdapter: JsonAdapter<ConversationSettingsDto> =
      moshi.adapter(ConversationSettingsDto::class.java, emptySet(), "settings")

  /**
   * Shared by userMessage and assistantMessage.
   */
  private val nullableMessageDtoAdapter: JsonAdapter<MessageDto?> =
      moshi.adapter(MessageDto::class.java, emptySet(), "userMessage")

  /**
   * Filled on the first reflective lookup in fromJson and reused afterwards; volatile makes the
   * stored reference visible to other threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ConverseRequestDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ConverseRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): ConverseRequestDto {
    reader.beginObject()
    var conversationId: String? = null
    var lastMessageId: String? = null
    var settings: ConversationSettingsDto? = null
    var userMessage: MessageDto? = null
    var assistantMessage: MessageDto? = null
    var title: String? = null
    // Every bit starts set, and reading an optional key clears the bit at that key's parameter
    // index; settings, at index 2, is required, so bit 2 is never cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      // -1 marks a key outside options, whose name and value are skipped so unknown fields are
      // ignored; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          conversationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          lastMessageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(1).inv())
        }
        2 -> {
          // An explicit JSON null for settings fails here, while a missing settings key fails
          // later with missingProperty.
          settings = conversationSettingsDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("settings", "settings", reader)
        }
        3 -> {
          userMessage = nullableMessageDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(3).inv())
        }
        4 -> {
          assistantMessage = nullableMessageDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(4).inv())
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(5).inv())
        }
      }
    }
    reader.endObject()
    // 0xffffffc4 is -1 with bits 0, 1, 3, 4 and 5 cleared, so it matches only when all five
    // optional keys were present, even as null, and every argument is known.
    if (mask0 == 0xffffffc4.toInt()) {
      return ConverseRequestDto(
        conversationId = conversationId,
        lastMessageId = lastMessageId,
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        userMessage = userMessage,
        assistantMessage = assistantMessage,
        title = title
      )
    }

    // Otherwise the constructor with an extra Int mask and marker is used, and its set bits choose
    // which parameters take defaults; a body with only settings and title gives 0xffffffdf, so
    // bits 0, 1, 3 and 4 pick the null defaults.
    val localConstructor = constructorRef ?:
        ConverseRequestDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, ConversationSettingsDto::class.java, MessageDto::class.java,
        MessageDto::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        conversationId,
        lastMessageId,
        settings ?: throw Util.missingProperty("settings", "settings", reader),
        userMessage,
        assistantMessage,
        title,
        mask0,
        null
    )
  }

  /**
   * Null is refused, so callers must wrap the adapter with nullSafe; every key is written even
   * when its value is null, and the writer's serializeNulls setting decides whether such pairs
   * appear.
   */
  override fun toJson(writer: JsonWriter, value_: ConverseRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversationId")
    nullableStringAdapter.toJson(writer, value_.conversationId)
    writer.name("lastMessageId")
    nullableStringAdapter.toJson(writer, value_.lastMessageId)
    writer.name("settings")
    conversationSettingsDtoAdapter.toJson(writer, value_.settings)
    writer.name("userMessage")
    nullableMessageDtoAdapter.toJson(writer, value_.userMessage)
    writer.name("assistantMessage")
    nullableMessageDtoAdapter.toJson(writer, value_.assistantMessage)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
