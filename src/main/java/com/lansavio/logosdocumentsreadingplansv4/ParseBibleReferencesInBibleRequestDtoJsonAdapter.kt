/*
 * Converts ParseBibleReferencesInBibleRequestDto to and from a JSON object with the keys
 * resourceId, text and language. Reading walks the object once, keeps each known value in a local,
 * skips unknown keys and records in a bitmask whether language appeared. That mask then picks
 * either a direct constructor call or a reflective call to the constructor that fills in defaults.
 * Writing emits all three keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParseBibleReferencesInBibleRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParseBibleReferencesInBibleRequestDto>() {

  /**
   * The key order fixes what selectName returns: 0 for resourceId, 1 for text, 2 for language, and
   * -1 for any other key.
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
   * Looked up the first time a read lacks language and reused after that; volatile so a value
   * stored by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<ParseBibleReferencesInBibleRequestDto>? = null

  /**
   * A capacity of 59 is the exact length: 21 for the prefix, 37 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ParseBibleReferencesInBibleRequestDto")
      append(')')
    }

  override fun fromJson(reader: JsonReader): ParseBibleReferencesInBibleRequestDto {
    var resourceId: String? = null
    var text: String? = null
    var language: String? = null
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
          // An explicit JSON null for a required key fails at once, before the rest of the object
          // is read.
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
          // Clearing bit 2 turns -1 into 0xfffffffb, which records that language was given, even
          // when its value is a JSON null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // This is equal only when language appeared; a missing resourceId or text still throws
    // missingProperty on either path.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ParseBibleReferencesInBibleRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        language = language
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ParseBibleReferencesInBibleRequestDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is still -1 here, so bit 2 stays set and language takes its declared default; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          text ?: throw Util.missingProperty("text", "text", reader),
          language,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ParseBibleReferencesInBibleRequestDto?) {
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
