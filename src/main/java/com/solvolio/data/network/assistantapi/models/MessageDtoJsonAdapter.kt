/*
 * Reads and writes MessageDto as a JSON object of eight keys, each value handled by a nullable
 * adapter obtained from the given Moshi at construction. fromJson fills local variables from
 * whichever keys appear, tracks them in a bit mask, then builds the object either directly or
 * through a cached reflective constructor that applies defaults. toJson needs a non-null value and
 * writes every key in declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageDto>() {
  /**
   * The index in this list is the selectName result matched in fromJson; adding a property means
   * extending this list, the when, the constructor lookup and toJson together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "role", "blocks", "usage",
      "footnotes", "attachments", "wasStopped", "error")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableMessageRoleAdapter: JsonAdapter<MessageRole?> =
      moshi.adapter(MessageRole::class.java, emptySet(), "role")

  private val nullableListOfMessageBlockDtoAdapter:
      JsonAdapter<List<MessageBlockDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageBlockDto::class.java),
      emptySet(), "blocks")

  private val nullableMessageUsageDtoAdapter: JsonAdapter<MessageUsageDto?> =
      moshi.adapter(MessageUsageDto::class.java, emptySet(), "usage")

  private val nullableListOfMessageFootnoteDtoAdapter:
      JsonAdapter<List<MessageFootnoteDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageFootnoteDto::class.java),
      emptySet(), "footnotes")

  private val nullableListOfMessageAttachmentDtoAdapter:
      JsonAdapter<List<MessageAttachmentDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageAttachmentDto::class.java),
      emptySet(), "attachments")

  /**
   * Uses the boxed Boolean class so the adapter can yield and accept null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "wasStopped")

  private val nullableExceptionAdapter: JsonAdapter<Exception?> =
      moshi.adapter(Exception::class.java, emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<MessageDto>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MessageDto").append(')')
      }

  /**
   * A key that appears twice is read twice, and the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): MessageDto {
    var id: String? = null
    var role: MessageRole? = null
    var blocks: List<MessageBlockDto>? = null
    var usage: MessageUsageDto? = null
    var footnotes: List<MessageFootnoteDto>? = null
    var attachments: List<MessageAttachmentDto>? = null
    var wasStopped: Boolean? = null
    var error: Exception? = null
    // Bit i, from 0 for id to 7 for error, is cleared once key i is read, even as JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          role = nullableMessageRoleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          blocks = nullableListOfMessageBlockDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          usage = nullableMessageUsageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          footnotes = nullableListOfMessageFootnoteDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          attachments = nullableListOfMessageAttachmentDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          wasStopped = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          error = nullableExceptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, so extra
          // fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means all eight low bits were cleared, so every property came from JSON and the
    // primary constructor suffices.
    if (mask0 == 0xffffff00.toInt()) {
      return MessageDto(
        id,
        role,
        blocks,
        usage,
        footnotes,
        attachments,
        wasStopped,
        error
      )
    }
    // Parameter types must list the eight properties in declaration order, then the int mask and
    // the marker, matching Kotlin's synthetic defaults constructor.
    val localConstructor = this.constructorRef ?:
        MessageDto::class.java.getDeclaredConstructor(String::class.java,
        MessageRole::class.java, List::class.java, MessageUsageDto::class.java,
        List::class.java, List::class.java, Boolean::class.javaObjectType,
        Exception::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { this.constructorRef = it }
    // For a JSON object holding only id and role, bits 0 and 1 are cleared, giving mask
    // 0xfffffffc; bits 2 to 7 stay set, so blocks through error take their null defaults.
    return localConstructor.newInstance(
        id,
        role,
        blocks,
        usage,
        footnotes,
        attachments,
        wasStopped,
        error,
        mask0,
        null
    )
  }

  /**
   * A null MessageDto is rejected here; callers that need to write null must wrap this adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: MessageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    // All eight names are written even when values are null; the writer's serializeNulls setting
    // decides whether such pairs appear.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("role")
    nullableMessageRoleAdapter.toJson(writer, value_.role)
    writer.name("blocks")
    nullableListOfMessageBlockDtoAdapter.toJson(writer, value_.blocks)
    writer.name("usage")
    nullableMessageUsageDtoAdapter.toJson(writer, value_.usage)
    writer.name("footnotes")
    nullableListOfMessageFootnoteDtoAdapter.toJson(writer, value_.footnotes)
    writer.name("attachments")
    nullableListOfMessageAttachmentDtoAdapter.toJson(writer, value_.attachments)
    writer.name("wasStopped")
    nullableBooleanAdapter.toJson(writer, value_.wasStopped)
    writer.name("error")
    nullableExceptionAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
