/*
 * Converts MessageAttachmentDto to and from JSON with Moshi, handing the nested textRange object
 * to the adapter Moshi supplies for LibraryTextRangeDto. Reading records in bit 0 of a mask
 * whether the textRange key appeared. If it did, the constructor is called directly; if it is
 * absent, the synthetic defaults constructor is used so the declared default applies. Writing
 * always emits the single textRange key.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageAttachmentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageAttachmentDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("textRange")

  private val nullableLibraryTextRangeDtoAdapter: JsonAdapter<LibraryTextRangeDto?> =
      moshi.adapter(LibraryTextRangeDto::class.java, emptySet(), "textRange")

  @Volatile
  private var constructorRef: Constructor<MessageAttachmentDto>? = null

  /**
   * Capacity 42 matches the output length: 21 for the prefix, 20 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MessageAttachmentDto").append(')')
    }

  override fun fromJson(reader: JsonReader): MessageAttachmentDto {
    var textRange: LibraryTextRangeDto? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          textRange = nullableLibraryTextRangeDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Seeing the key, even with a JSON null, clears bit 0 and gives 0xfffffffe; an object without
    // a textRange key leaves the mask at -1 and takes the reflective path.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MessageAttachmentDto(
          textRange = textRange)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          MessageAttachmentDto::class.java.getDeclaredConstructor(LibraryTextRangeDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          textRange,
          mask,
          /*DefaultConstructorMarker*/ null)
    }
  }

  /**
   * Writes the textRange key even when its value is null, leaving that null to the nullable
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: MessageAttachmentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("textRange")
    nullableLibraryTextRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.endObject()
  }
}
