/*
 * Converts MessageDebugDto to and from a JSON object keyed text, inlines and info, passing each
 * value to a nullable adapter taken from the given Moshi. fromJson records in a bit mask which
 * keys appeared and uses it to choose the plain or the defaults constructor. toJson writes all
 * three keys in order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessageDebugDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageDebugDto>() {
  /**
   * Key order fixes the indexes selectName returns, which the when branches in fromJson match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "inlines", "info")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val nullableListOfMessageInlineDtoAdapter:
      JsonAdapter<List<MessageInlineDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageInlineDto::class.java),
      emptySet(), "inlines")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
      emptySet(), "info")

  @Volatile
  private var constructorRef: Constructor<MessageDebugDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageDebugDto").append(')')
      }

  override fun fromJson(reader: JsonReader): MessageDebugDto {
    var text: String? = null
    var inlines: List<MessageInlineDto>? = null
    var info: Any? = null
    // Starts with all bits set; bits 0, 1 and 2 are cleared when text, inlines and info are read,
    // even as JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          inlines = nullableListOfMessageInlineDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          info = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three keys read the mask is 0xfffffff8. For {"text":"hi"} it is 0xfffffffe, so bits
    // 1 and 2 tell the defaults constructor to fill inlines and info.
    if (mask0 == 0xfffffff8.toInt()) {
      return MessageDebugDto(
        text,
        inlines,
        info
      )
    }
    // The reflective constructor is looked up once, on the first read that misses a key, then
    // reused.
    val localConstructor = this.constructorRef ?:
        MessageDebugDto::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, Any::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { this.constructorRef = it }
    return localConstructor.newInstance(
        text,
        inlines,
        info,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageDebugDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in " +
          ".nullSafe() to write nullable values.")
    }
    // Every key is written even for null values; the writer's serializeNulls setting decides
    // whether null pairs appear.
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("inlines")
    nullableListOfMessageInlineDtoAdapter.toJson(writer, value_.inlines)
    writer.name("info")
    nullableAnyAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
