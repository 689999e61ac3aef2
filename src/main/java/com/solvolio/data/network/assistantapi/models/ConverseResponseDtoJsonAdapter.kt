/*
 * Reads and writes ConverseResponseDto as JSON with Moshi. fromJson hands each recognised key to a
 * value adapter from the Moshi instance and requires the four required fields to be neither null
 * nor absent. It records in mask0 whether title appeared. It then builds the object directly or,
 * when title is absent, through a cached reflective constructor that applies title's default.
 * toJson writes the five keys in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConverseResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConverseResponseDto>() {
  /**
   * Each key's position is the index tested in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conversationId", "userMessageId",
      "assistantMessage", "title", "status")

  /**
   * This non-null String adapter is shared by conversationId and userMessageId; title uses the
   * nullable adapter below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  private val messageDtoAdapter: JsonAdapter<MessageDto> =
      moshi.adapter(MessageDto::class.java, emptySet(), "assistantMessage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val conversationStatusAdapter: JsonAdapter<ConversationStatus> =
      moshi.adapter(ConversationStatus::class.java, emptySet(), "status")

  /**
   * Looked up on the first body without title and reused afterwards; volatile publishes it across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<ConverseResponseDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ConverseResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): ConverseResponseDto {
    reader.beginObject()
    var conversationId: String? = null
    var userMessageId: String? = null
    var assistantMessage: MessageDto? = null
    var title: String? = null
    var status: ConversationStatus? = null
    // Only title, bit 3, is optional, so it is the only bit that is ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null here throws unexpectedNull, and the same pattern guards
          // userMessageId, assistantMessage and status.
          conversationId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("conversationId", "conversationId", reader)
        }
        1 -> {
          userMessageId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userMessageId", "userMessageId", reader)
        }
        2 -> {
          assistantMessage = messageDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("assistantMessage", "assistantMessage", reader)
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.shl(3).inv())
        }
        4 -> {
          status = conversationStatusAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff7 is -1 with bit 3 cleared, meaning title was present, even as null, so the primary
    // constructor receives it unchanged.
    if (mask0 == 0xfffffff7.toInt()) {
      return ConverseResponseDto(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversationId", reader),
        userMessageId = userMessageId ?: throw Util.missingProperty("userMessageId",
            "userMessageId", reader),
        assistantMessage = assistantMessage ?: throw Util.missingProperty("assistantMessage",
            "assistantMessage", reader),
        title = title,
        status = status ?: throw Util.missingProperty("status", "status", reader)
      )
    }

    // Without title the mask stays -1, so bit 3 tells the default-aware constructor to use title's
    // null default; the trailing null fills the marker parameter.
    val localConstructor = constructorRef ?:
        ConverseResponseDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, MessageDto::class.java, String::class.java,
        ConversationStatus::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Required fields are checked on this path as well, so a body missing conversationId fails
    // with missingProperty on either path.
    return localConstructor.newInstance(
        conversationId ?: throw Util.missingProperty("conversationId", "conversationId", reader),
        userMessageId ?: throw Util.missingProperty("userMessageId", "userMessageId", reader),
        assistantMessage ?: throw Util.missingProperty("assistantMessage", "assistantMessage",
            reader),
        title,
        status ?: throw Util.missingProperty("status", "status", reader),
        mask0,
        null
    )
  }

  /**
   * Null values are rejected up front; title is written even when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: ConverseResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("userMessageId")
    stringAdapter.toJson(writer, value_.userMessageId)
    writer.name("assistantMessage")
    messageDtoAdapter.toJson(writer, value_.assistantMessage)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("status")
    conversationStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
