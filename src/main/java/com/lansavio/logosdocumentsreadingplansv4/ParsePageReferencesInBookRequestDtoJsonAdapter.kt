/*
 * Converts ParsePageReferencesInBookRequestDto to and from a JSON object with the keys resourceId,
 * text and language, using one Moshi adapter for non-null strings and one for nullable strings.
 * fromJson requires resourceId and text, treats language as optional, and records in a bitmask
 * whether language was seen. When language is absent, it builds the DTO through a cached
 * reflective constructor that applies the default for language. toJson writes the keys in a fixed
 * order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParsePageReferencesInBookRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParsePageReferencesInBookRequestDto>() {

  /**
   * selectName returns 0, 1 or 2 by position in this list, and -1 for any other key, which is then
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "text", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "resourceId"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(), "language"
  )

  /**
   * Stays null until the first read without language; after that one lookup it is reused, and it
   * is volatile so other threads see it.
   */
  @Volatile
  private var constructorRef: Constructor<ParsePageReferencesInBookRequestDto>? =
      null

  /**
   * 57 is the exact length: 21 for the prefix, 35 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ParsePageReferencesInBookRequestDto")
      append(')')
    }

  override fun fromJson(reader: JsonReader): ParsePageReferencesInBookRequestDto {
    var resourceId: String? = null
    var text: String? = null
    var language: String? = null
    // Only bit 2, for language, is ever cleared; the two required strings have no defaults and so
    // take no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          resourceId = stringAdapter.fromJson(reader)
          // A JSON null here throws unexpectedNull, while an absent key is caught later by
          // missingProperty.
          if (resourceId == null) {
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
          }
        }
        1 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        2 -> {
          language = nullableStringAdapter.fromJson(reader)
          // Clearing bit 2 records that the key appeared, so an explicit null and an omitted key
          // both end up as a null language.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when language was present; in that case no reflection is used.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ParsePageReferencesInBookRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        language = language
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ParsePageReferencesInBookRequestDto> =
          this.constructorRef ?:
          ParsePageReferencesInBookRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With the mask still at -1, bit 2 stays set and language gets its null default; the last
      // argument fills the marker parameter.
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          text ?: throw Util.missingProperty("text", "text", reader),
          language, mask0,
          null
      )
    }
  }

  /**
   * Throws on a null DTO; nullSafe() is the way to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: ParsePageReferencesInBookRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
