/*
 * Reads and writes MessageFootnoteDto as a JSON object with the keys footnoteNumber, richTextXml
 * and plainText, handing each value to an Int or String adapter taken from the Moshi instance.
 * fromJson tracks which keys it saw in a bit mask. When all three keys are present it calls the
 * primary constructor; otherwise it uses the Kotlin defaults constructor, which it looks up by
 * reflection and caches in constructorRef. toJson writes the three keys in the same fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MessageFootnoteDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageFootnoteDto>() {
  /**
   * selectName returns an index in this order (0 footnoteNumber, 1 richTextXml, 2 plainText), and
   * the branches in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("footnoteNumber", "richTextXml",
      "plainText")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "footnoteNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "richTextXml")

  @Volatile
  private var constructorRef: Constructor<MessageFootnoteDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MessageFootnoteDto").append(')')
    }

  override fun fromJson(reader: JsonReader): MessageFootnoteDto {
    var footnoteNumber: Int? = null
    var richTextXml: String? = null
    var plainText: String? = null
    // Every bit starts set, and bits 0, 1 and 2 are cleared as their keys are read, even when the
    // value is JSON null, so a bit still set means the key was absent. A repeated key overwrites
    // the earlier value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          footnoteNumber = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          richTextXml = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          plainText = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // An unrecognised key has both its name and its value consumed, so the next hasNext call
          // sees the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has exactly the three low bits cleared, meaning every key appeared and no
    // constructor defaults are needed.
    if (mask == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MessageFootnoteDto(
        footnoteNumber = footnoteNumber,
        richTextXml = richTextXml,
        plainText = plainText,
      )
    }
    // The reflective lookup runs only while the cache is empty, and @Volatile makes the stored
    // reference visible to other threads. The trailing int parameter carries the mask, and the
    // marker type matches the synthetic defaults constructor.
    val localConstructor: Constructor<MessageFootnoteDto> = this.constructorRef ?:
        MessageFootnoteDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      footnoteNumber,
      richTextXml,
      plainText,
      mask,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageFootnoteDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("footnoteNumber")
    nullableIntAdapter.toJson(writer, value_.footnoteNumber)
    writer.name("richTextXml")
    nullableStringAdapter.toJson(writer, value_.richTextXml)
    writer.name("plainText")
    nullableStringAdapter.toJson(writer, value_.plainText)
    writer.endObject()
  }
}
