/*
 * Converts a SermonDocumentDto to and from a JSON object with the keys title and content; the
 * nested content goes through the SermonContentDto adapter that Moshi supplies. fromJson marks
 * each key it reads by clearing a bit in a mask. With both keys seen it calls the constructor
 * directly, otherwise the cached reflective defaults constructor. toJson throws on a null value
 * and writes both keys.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonDocumentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonDocumentDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "title",
      "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableSermonContentDtoAdapter: JsonAdapter<SermonContentDto?> =
      moshi.adapter(SermonContentDto::class.java, emptySet(), "content")

  @Volatile
  private var constructorRef: Constructor<SermonDocumentDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SermonDocumentDto"})"

  override fun fromJson(reader: JsonReader): SermonDocumentDto {
    var title: String? = null
    var content: SermonContentDto? = null
    // Bit 0 is title and bit 1 is content; unknown keys leave the mask unchanged.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          content = nullableSermonContentDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: a document with only content gives mask 0xfffffffe, so the reflective constructor
    // is called with bit 0 set and title falls back to its default of null.
    if (mask == 0xfffffffc.toInt()) {
      return SermonDocumentDto(
          title = title,
          content = content
      )
    } else {
      // The lookup signature lists the two properties plus the int mask and the marker; the
      // trailing null passed below fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SermonDocumentDto> = this.constructorRef ?:
          SermonDocumentDto::class.java.getDeclaredConstructor(String::class.java,
          SermonContentDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          content,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonDocumentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("content")
    nullableSermonContentDtoAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
