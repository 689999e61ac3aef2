/*
 * Converts RenderConversationResponseDto to and from a JSON object with two optional string
 * fields, richTextXml and plainText, using one shared nullable string adapter for both. While
 * reading, a bit mask records which of the two names appeared. If both appeared, the data class
 * constructor is called directly. Otherwise a constructor that also takes the mask and a marker is
 * looked up once, cached, and used so that absent fields receive their declared defaults. Writing
 * emits both fields in a fixed order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenderConversationResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderConversationResponseDto>() {
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RenderConversationResponseDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("richTextXml", "plainText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "richTextXml")

  @Volatile
  private var constructorRef: Constructor<RenderConversationResponseDto>? = null

  public override fun fromJson(reader: JsonReader): RenderConversationResponseDto {
    var richTextXml: String? = null
    var plainText: String? = null
    // Starts with every bit set. Reading richTextXml clears bit 0 and reading plainText clears bit
    // 1. A field counts as present even when its JSON value is null, because the bit is cleared
    // regardless of the value read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          richTextXml = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          plainText = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name discards unknown keys whatever their JSON
          // shape.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so this matches only when both names were read.
    // For example, a body with only plainText leaves 0xfffffffe and takes the reflective path
    // below.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RenderConversationResponseDto(
        richTextXml = richTextXml,
        plainText = plainText
      )
    }
    // The volatile field is read once into a local. Concurrent first calls may each look up the
    // constructor and store it.
    var localConstructor: Constructor<RenderConversationResponseDto>? = this.constructorRef
    @Suppress("UNCHECKED_CAST")
    if (localConstructor == null) {
      // The parameter list is the two strings, an int mask and the marker type. The trailing null
      // passed to newInstance fills the marker slot.
      localConstructor = 
          RenderConversationResponseDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Call the synthetic constructor with positional arguments
    return localConstructor.newInstance(richTextXml, plainText, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value: RenderConversationResponseDto?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextXml")
    this.nullableStringAdapter.toJson(writer, value.richTextXml)
    writer.name("plainText")
    this.nullableStringAdapter.toJson(writer, value.plainText)
    writer.endObject()
  }
}
