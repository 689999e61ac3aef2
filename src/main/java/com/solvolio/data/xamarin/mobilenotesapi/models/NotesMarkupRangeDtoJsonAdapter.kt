/*
 * Reads and writes NotesMarkupRangeDto as a JSON object with offset and length keys, using one
 * nullable Int adapter from the Moshi instance for both. fromJson clears a mask bit for each key
 * it reads. If either key is missing, it calls a lazily cached reflective constructor so that
 * field takes its null default. toJson writes both names in order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotesMarkupRangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotesMarkupRangeDto>() {
  /**
   * selectName returns 0 for offset and 1 for length, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "length")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  /**
   * One lookup, kept across calls, serves every later object that lacks a key.
   */
  @Volatile
  private var constructorRef: Constructor<NotesMarkupRangeDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NotesMarkupRangeDto").append(')') }

  override fun fromJson(reader: JsonReader): NotesMarkupRangeDto {
    var offset: Int? = null
    var length: Int? = null
    // Bit 0 tracks offset and bit 1 tracks length; for an object holding only length, the mask
    // ends at 0xfffffffd, so offset is defaulted.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          length = nullableIntAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotesMarkupRangeDto(
          offset = offset,
          length = length
      )
    }
    // Reflectively invoke the synthetic defaults constructor lazily
    val localConstructor: Constructor<NotesMarkupRangeDto> = this.constructorRef ?:
        NotesMarkupRangeDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also { this.constructorRef = it }
    // The mask fills the Int slot and null fills the marker slot, matching the parameter types
    // looked up above.
    return localConstructor.newInstance(
        offset,
        length,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotesMarkupRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("length")
    nullableIntAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
