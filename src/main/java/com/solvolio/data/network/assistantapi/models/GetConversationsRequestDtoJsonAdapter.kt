/*
 * Reads and writes GetConversationsRequestDto as JSON. fromJson matches each name through options,
 * stores the values in locals, and clears one mask bit for each optional field it sees. Afterwards
 * it either calls the constructor directly or fills the missing fields through the cached
 * synthetic defaults constructor. toJson always emits all seven names in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetConversationsRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetConversationsRequestDto>() {
  /**
   * selectName returns the index of the matched name here, from 0 for assistant through 6 for
   * userId, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assistant", "sortOrder",
      "filterText", "limit", "next", "includeFirstMessage", "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assistant")

  private val nullableConversationSortOrderAdapter: JsonAdapter<ConversationSortOrder?> =
      moshi.adapter(ConversationSortOrder::class.java, emptySet(), "sortOrder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "filterText")

  /**
   * Shared by limit and userId, just as nullableStringAdapter serves both filterText and next,
   * since Moshi looks up delegates by type and annotations.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeFirstMessage")

  @Volatile
  private var constructorRef: Constructor<GetConversationsRequestDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetConversationsRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetConversationsRequestDto {
    var assistant: String? = null
    var sortOrder: ConversationSortOrder? = null
    var filterText: String? = null
    var limit: Int? = null
    var next: String? = null
    var includeFirstMessage: Boolean? = null
    var userId: Int? = null
    // Bit n+1 stands for the nth optional parameter, from sortOrder at bit 1 through userId at bit
    // 6; bit 0 belongs to assistant and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for assistant throws at once, while a missing assistant throws
          // missingProperty after endObject.
          assistant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistant",
              "assistant", reader)
        }
        1 -> {
          sortOrder = nullableConversationSortOrderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          filterText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          includeFirstMessage = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          userId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff81 has bits 1 through 6 cleared, so every optional key must appear. With only
    // assistant and limit present, bits 1, 2, 4, 5 and 6 stay set and the defaults constructor
    // supplies those five; since each default is null, both branches yield the same values.
    if (mask0 == 0xffffff81.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetConversationsRequestDto(
        assistant = assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
        sortOrder = sortOrder,
        filterText = filterText,
        limit = limit,
        next = next,
        includeFirstMessage = includeFirstMessage,
        userId = userId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetConversationsRequestDto> =
          this.constructorRef ?: GetConversationsRequestDto::class.java.getDeclaredConstructor(String::class.java,
          ConversationSortOrder::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          assistant ?: throw Util.missingProperty("assistant", "assistant", reader),
          sortOrder,
          filterText,
          limit,
          next,
          includeFirstMessage,
          userId,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetConversationsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("assistant")
    stringAdapter.toJson(writer, value_.assistant)
    // Null optional fields are still passed to their delegates; whether their names appear in the
    // output depends on the writer's serializeNulls setting.
    writer.name("sortOrder")
    nullableConversationSortOrderAdapter.toJson(writer, value_.sortOrder)
    writer.name("filterText")
    nullableStringAdapter.toJson(writer, value_.filterText)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("includeFirstMessage")
    nullableBooleanAdapter.toJson(writer, value_.includeFirstMessage)
    writer.name("userId")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
