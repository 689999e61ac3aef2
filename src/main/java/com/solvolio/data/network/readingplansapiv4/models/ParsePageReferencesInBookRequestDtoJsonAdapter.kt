/*
 * Converts ParsePageReferencesInBookRequestDto to and from a JSON object with the keys resourceId,
 * text and language. fromJson reads the keys in any order and records in a bit mask whether the
 * defaulted language key appeared. It then uses the plain constructor or, by reflection, Kotlin's
 * default-argument constructor. toJson always writes all three names.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParsePageReferencesInBookRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParsePageReferencesInBookRequestDto>() {
  /**
   * selectName returns the index of a matching name in this list, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "text", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  @Volatile
  private var constructorRef: Constructor<ParsePageReferencesInBookRequestDto>? = null

  /**
   * 57 is the exact length: 21 for the prefix, 35 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ParsePageReferencesInBookRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): ParsePageReferencesInBookRequestDto {
    var resourceId: String? = null
    var text: String? = null
    var language: String? = null
    // Bit 2 stands for language; a set bit tells the default-argument constructor to use the
    // declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key fails here, while a missing key fails only after the
        // loop.
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        2 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used directly
    if (mask0 == 0xfffffffb.toInt()) {
      return ParsePageReferencesInBookRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        language = language
      )
    } else {
      // Without language, the mask stays -1 and bit 2 stays set, so language takes its default
      // null. The constructor is cached after the first lookup, and a race only repeats that
      // lookup.
      val localConstructor =
          this.constructorRef ?: ParsePageReferencesInBookRequestDto::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          text ?: throw Util.missingProperty("text", "text", reader),
          language,
          mask0,
          null
      )
    }
  }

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
