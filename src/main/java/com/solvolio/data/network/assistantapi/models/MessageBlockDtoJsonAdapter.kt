/*
 * Converts MessageBlockDto to and from JSON through Moshi, handing each property to a child
 * adapter fetched once at construction. Reading matches keys against a fixed options table and
 * records which keys appeared in a bitmask. It then calls either the primary constructor or the
 * Kotlin default-argument constructor, which is found by reflection and cached. Writing emits all
 * eleven properties in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageBlockDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageBlockDto>() {
  /**
   * Key order fixes the index selectName returns, and each index must match both its when branch
   * in fromJson and the bit it clears in mask0; reordering one without the others assigns values
   * to the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "inlines", "quoteDepth", "listIndent", "itemBullet",
      "itemNumber", "headingLevel", "search", "delta", "debug", "status")

  /**
   * Shared by id and itemBullet, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableListOfMessageInlineDtoAdapter:
      JsonAdapter<List<MessageInlineDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      MessageInlineDto::class.java), emptySet(), "inlines")

  /**
   * One boxed Int adapter serves quoteDepth, listIndent, itemNumber and headingLevel, so a JSON
   * null can come back as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quoteDepth")

  private val nullableMessageSearchDtoAdapter: JsonAdapter<MessageSearchDto?> =
      moshi.adapter(MessageSearchDto::class.java, emptySet(), "search")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "delta")

  private val nullableMessageDebugDtoAdapter: JsonAdapter<MessageDebugDto?> =
      moshi.adapter(MessageDebugDto::class.java, emptySet(), "debug")

  private val nullableMessageStatusDtoAdapter: JsonAdapter<MessageStatusDto?> =
      moshi.adapter(MessageStatusDto::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<MessageBlockDto>? = null

  /**
   * Capacity 37 is the exact length: 21 characters of prefix, 15 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageBlockDto").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageBlockDto {
    var id: String? = null
    var inlines: List<MessageInlineDto>? = null
    var quoteDepth: Int? = null
    var listIndent: Int? = null
    var itemBullet: String? = null
    var itemNumber: Int? = null
    var headingLevel: Int? = null
    var search: MessageSearchDto? = null
    var delta: Boolean? = null
    var debug: MessageDebugDto? = null
    var status: MessageStatusDto? = null
    // All 32 bits start set, and each key read clears its own bit, from 0x1 for id up to 0x400 for
    // status. A cleared bit means the key was present, even with an explicit JSON null, and a
    // repeated key only overwrites the variable.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in it.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          inlines = nullableListOfMessageInlineDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          quoteDepth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          listIndent = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          itemBullet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          itemNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          headingLevel = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          search = nullableMessageSearchDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          delta = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          debug = nullableMessageDebugDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          status = nullableMessageStatusDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all eleven keys present, bits 0 to 10 (0x7FF) are cleared, leaving 0xFFFFF800. Example:
    // if only id and delta appear, -1 with 0x1 and 0x100 cleared gives 0xFFFFFEFE, so the
    // reflective branch runs.
    if (mask0 == 0xFFFFF800.toInt()) {
      return MessageBlockDto(
          id = id,
          inlines = inlines,
          quoteDepth = quoteDepth,
          listIndent = listIndent,
          itemBullet = itemBullet,
          itemNumber = itemNumber,
          headingLevel = headingLevel,
          search = search,
          delta = delta,
          debug = debug,
          status = status
      )
    } else {
      // The synthetic constructor takes the eleven values, then an int mask whose set bits make
      // Kotlin use the declared default for that parameter, then a marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MessageBlockDto> = this.constructorRef ?:
          MessageBlockDto::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, MessageSearchDto::class.java,
          Boolean::class.javaObjectType, MessageDebugDto::class.java, MessageStatusDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Passing mask0 unchanged applies defaults to exactly the keys missing from the JSON; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          inlines,
          quoteDepth,
          listIndent,
          itemBullet,
          itemNumber,
          headingLevel,
          search,
          delta,
          debug,
          status,
          mask0,
          null
      )
    }
  }

  /**
   * Every name is written and nulls go through the child adapters, so whether a null property
   * appears in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: MessageBlockDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("inlines")
    nullableListOfMessageInlineDtoAdapter.toJson(writer, value_.inlines)
    writer.name("quoteDepth")
    nullableIntAdapter.toJson(writer, value_.quoteDepth)
    writer.name("listIndent")
    nullableIntAdapter.toJson(writer, value_.listIndent)
    writer.name("itemBullet")
    nullableStringAdapter.toJson(writer, value_.itemBullet)
    writer.name("itemNumber")
    nullableIntAdapter.toJson(writer, value_.itemNumber)
    writer.name("headingLevel")
    nullableIntAdapter.toJson(writer, value_.headingLevel)
    writer.name("search")
    nullableMessageSearchDtoAdapter.toJson(writer, value_.search)
    writer.name("delta")
    nullableBooleanAdapter.toJson(writer, value_.delta)
    writer.name("debug")
    nullableMessageDebugDtoAdapter.toJson(writer, value_.debug)
    writer.name("status")
    nullableMessageStatusDtoAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
