/*
 * Converts GetConversationResponseDto to and from a JSON object with Moshi, reading fields by name
 * in any order. fromJson collects each value into a local and tracks in a bitmask which of the two
 * defaulted fields, historyItems and userId, appeared. It then calls the constructor directly, or
 * calls a reflective defaults constructor that is cached in constructorRef. toJson writes all six
 * fields in a fixed order through the per-type delegate adapters, which are built once when the
 * adapter is constructed.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class GetConversationResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetConversationResponseDto>() {
  /**
   * The order of these names sets the indexes that selectName returns in fromJson, so reordering
   * them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "created", "updated",
      "messages", "historyItems", "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "created")

  private val listOfMessageDtoAdapter: JsonAdapter<List<MessageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageDto::class.java),
      emptySet(), "messages")

  private val nullableListOfConversationHistoryItemDtoAdapter:
      JsonAdapter<List<ConversationHistoryItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConversationHistoryItemDto::class.java),
      emptySet(), "historyItems")

  /**
   * Uses the boxed Int type so that a JSON null maps to a null userId instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "userId")

  /**
   * Looked up lazily on the first read that lacks a defaulted field; two threads may both look it
   * up, and each stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GetConversationResponseDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetConversationResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetConversationResponseDto {
    reader.beginObject()
    var title: String? = null
    var created: Date? = null
    var updated: Date? = null
    var messages: List<MessageDto>? = null
    var historyItems: List<ConversationHistoryItemDto>? = null
    var userId: Int? = null
    // All bits start set; clearing bit 4 or bit 5 records that historyItems or userId appeared,
    // even as an explicit JSON null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails here, while a missing one fails only
          // after the whole object has been read.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          created = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created",
              reader)
        }
        2 -> {
          updated = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated", "updated",
              reader)
        }
        3 -> {
          messages = listOfMessageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages",
              "messages", reader)
        }
        4 -> {
          historyItems = nullableListOfConversationHistoryItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          userId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, reached only when both optional fields were
    // present; for example, JSON with historyItems but no userId leaves bit 5 set and takes the
    // reflective branch.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetConversationResponseDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader),
        updated = updated ?: throw Util.missingProperty("updated", "updated", reader),
        messages = messages ?: throw Util.missingProperty("messages", "messages", reader),
        historyItems = historyItems,
        userId = userId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetConversationResponseDto> =
          this.constructorRef ?: GetConversationResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Date::class.java, Date::class.java, List::class.java, List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing Int mask tells the defaults constructor which parameters take their declared
      // defaults, one for each bit that is still set.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          created ?: throw Util.missingProperty("created", "created", reader),
          updated ?: throw Util.missingProperty("updated", "updated", reader),
          messages ?: throw Util.missingProperty("messages", "messages", reader),
          historyItems,
          userId,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetConversationResponseDto?) {
    // The adapter does not accept null itself; wrapping it with nullSafe writes a JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("created")
    dateAdapter.toJson(writer, value_.created)
    writer.name("updated")
    dateAdapter.toJson(writer, value_.updated)
    writer.name("messages")
    listOfMessageDtoAdapter.toJson(writer, value_.messages)
    writer.name("historyItems")
    nullableListOfConversationHistoryItemDtoAdapter.toJson(writer, value_.historyItems)
    writer.name("userId")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
