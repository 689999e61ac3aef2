/*
 * Converts ResourceContentDto to and from a JSON object with the one key "richTextXml", delegating
 * the value to Moshi's String adapter. fromJson uses a one-bit mask to choose the direct
 * constructor when the key appears. When the key is missing it uses a reflectively found defaults
 * constructor, cached after the first use.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResourceContentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceContentDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("richTextXml")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "richTextXml")

  @Volatile
  private var constructorRef: Constructor<ResourceContentDto>? = null

  /**
   * The capacity of 40 is 21 characters of prefix, 18 of class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ResourceContentDto").append(')')
      }

  override fun fromJson(reader: JsonReader): ResourceContentDto {
    var richTextXml: String? = null
    // Bit 0 is cleared when "richTextXml" is read, including when its value is an explicit null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          richTextXml = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appears, the mask stays -1, bit 0 remains set, and the defaults constructor
    // supplies the declared null.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ResourceContentDto(
          richTextXml = richTextXml
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?: ResourceContentDto::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is cached in the volatile field, so later objects that lack the key skip
      // the reflective lookup.
      localConstructor.newInstance(
          richTextXml,
          mask0,
          null
      )
    }
  }

  /**
   * The key is always written, and a null field is passed to the String adapter rather than being
   * left out.
   */
  override fun toJson(writer: JsonWriter, value_: ResourceContentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextXml")
    nullableStringAdapter.toJson(writer, value_.richTextXml)
    writer.endObject()
  }
}
