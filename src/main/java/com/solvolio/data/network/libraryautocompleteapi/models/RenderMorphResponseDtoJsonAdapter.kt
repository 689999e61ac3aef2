/*
 * Reads and writes RenderMorphResponseDto as a JSON object whose single key, text, goes through
 * Moshi's nullable String adapter. fromJson records in a bitmask whether text appeared, and it
 * skips any other key along with its value. When text appeared, the constructor is called
 * directly; otherwise a cached reflective constructor gets the mask, so the declared default of
 * null applies.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RenderMorphResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderMorphResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<RenderMorphResponseDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "RenderMorphResponseDto" + ")"

  override fun fromJson(reader: JsonReader): RenderMorphResponseDto {
    var text: String? = null
    // Bit 0 stays set until text is read, so a value of -1 after the loop means text was missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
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
    // Holds whenever text was read, including an explicit JSON null; for an empty object the mask
    // stays -1 and the reflective path runs.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      return RenderMorphResponseDto(
          text = text,
      )
    }
    // There are unset parameters with defaults that must be substituted in init, so use the
    // constructor that's synthesized at compile time
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<RenderMorphResponseDto> = this.constructorRef ?:
        RenderMorphResponseDto::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        text,
        mask0,
        null,
        )
  }

  override fun toJson(writer: JsonWriter, value_: RenderMorphResponseDto?) {
    if (value_ == null) {
      // Callers that need to write a null response must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
