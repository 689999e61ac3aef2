/*
 * Converts GetConversationRequestDto to and from a JSON object with the keys assistant,
 * conversationId, lastMessageId and includeHistory. The two string keys are required: a JSON null
 * throws at the point it is read, and an absent key throws after the object is closed. Each
 * optional key clears its own bit in mask0. Only when both optional keys were present does
 * fromJson call the constructor directly; otherwise the cached reflective constructor lets the
 * class defaults fill the absent ones.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi JSON adapter for [GetConversationRequestDto].
 */
public class GetConversationRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetConversationRequestDto>() {
  /**
   * Indices 0 to 3 here match the when branches and the parameter positions used for mask bits 2
   * and 3.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("assistant", "conversationId", "lastMessageId", "includeHistory")

  /**
   * This single adapter instance serves both required string properties.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "assistant")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "lastMessageId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "includeHistory")

  @Volatile
  private var constructorRef: Constructor<GetConversationRequestDto>? = null

  override fun fromJson(reader: JsonReader): GetConversationRequestDto {
    reader.beginObject()
    var assistant: String? = null
    var conversationId: String? = null
    var lastMessageId: String? = null
    var includeHistory: Boolean? = null
    // Starts with all bits set. lastMessageId clears bit 2 (0xfffffffb) and includeHistory clears
    // bit 3 (0xfffffff7).
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant",
              "assistant", reader)
        }
        1 -> {
          conversationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationId",
              "conversationId", reader)
        }
        2 -> {
          lastMessageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          includeHistory = nullableBooleanAdapter.fromJson(reader)
          // If a key appears twice, the later value wins and its bit stays cleared.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 means both bits are cleared. Example: with only assistant and conversationId
    // present, mask0 stays at -1; adding just lastMessageId gives 0xfffffffb; either way the else
    // branch runs.
    return if(mask0 == 0xfffffff3.toInt()) {
      GetConversationRequestDto(
          assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
          conversationId = conversationId ?: throw Util.missingProperty("conversationId",
              "conversationId", reader),
          lastMessageId = lastMessageId,
          includeHistory = includeHistory
      )
    } else {
      // Boolean::class.javaObjectType matches the nullable Boolean parameter, and a primitive
      // boolean type would not find this constructor.
      val localConstructorRef = this.constructorRef ?:
          GetConversationRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Required values are still checked before the reflective call, so a missing key fails the
      // same way on both paths.
      localConstructorRef.newInstance(assistant ?: throw Util.missingProperty("assistant", "assistant",
          reader), conversationId ?: throw Util.missingProperty("conversationId", "conversationId",
          reader), lastMessageId, includeHistory, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetConversationRequestDto?) {
    if (value_ == null) {
      // Callers that may hold a null value must use the nullSafe wrapper instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assistant")
    stringAdapter.toJson(writer, value_.assistant)
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.name("lastMessageId")
    // Null optional values still go through their adapters, and the writer's serializeNulls
    // setting decides whether the name and null are emitted.
    nullableStringAdapter.toJson(writer, value_.lastMessageId)
    writer.name("includeHistory")
    nullableBooleanAdapter.toJson(writer, value_.includeHistory)
    writer.endObject()
  }

  /**
   * The capacity is 47, which is 21 + 25 + 1 characters.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetConversationRequestDto").append(')')
    }
}
