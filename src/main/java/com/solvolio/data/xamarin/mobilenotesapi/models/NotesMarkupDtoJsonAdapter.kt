/*
 * Converts NotesMarkupDto to and from a JSON object with the keys offset, length, noteId and
 * overflow, handing each value to an adapter obtained from the Moshi instance. Reading records
 * which keys were seen in a bit mask. The mask then picks either the plain constructor or a cached
 * reflective one that fills unseen fields with their defaults. Writing emits all four keys in a
 * fixed order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotesMarkupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotesMarkupDto>() {
  /**
   * Key order sets the indexes 0 to 3 that selectName returns and that fromJson's branches expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "length", "noteId",
      "overflow")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "noteId")

  private val nullableNotesMarkupOverflowAdapter: JsonAdapter<NotesMarkupOverflow?> =
      moshi.adapter(NotesMarkupOverflow::class.java, emptySet(), "overflow")

  /**
   * Filled on the first read that lacks a key; if two threads race here, each only repeats the
   * same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NotesMarkupDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NotesMarkupDto").append(')') }

  override fun fromJson(reader: JsonReader): NotesMarkupDto {
    var offset: Int? = null
    var length: Int? = null
    var noteId: String? = null
    var overflow: NotesMarkupOverflow? = null
    // All bits start set, and reading key n clears bit n, so a set bit marks a field left to its
    // default; a key given as JSON null still clears its bit.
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
        2 -> {
          noteId = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          overflow = nullableNotesMarkupOverflowAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With only offset and noteId present, the mask ends at 0xfffffffa with the bits for length
    // and overflow still set, so the reflective path runs.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotesMarkupDto(
          offset = offset,
          length = length,
          noteId = noteId,
          overflow = overflow
      )
    }
    // Reflectively invoke the synthetic defaults constructor lazily
    val localConstructor: Constructor<NotesMarkupDto> = this.constructorRef ?:
        NotesMarkupDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, String::class.java, NotesMarkupOverflow::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        offset,
        length,
        noteId,
        overflow,
        mask,
        null
    )
  }

  /**
   * Null fields still get their names written; whether they reach the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: NotesMarkupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("length")
    nullableIntAdapter.toJson(writer, value_.length)
    writer.name("noteId")
    nullableStringAdapter.toJson(writer, value_.noteId)
    writer.name("overflow")
    nullableNotesMarkupOverflowAdapter.toJson(writer, value_.overflow)
    writer.endObject()
  }
}
