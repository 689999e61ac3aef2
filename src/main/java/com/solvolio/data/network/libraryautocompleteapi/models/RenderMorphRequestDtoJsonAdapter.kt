/*
 * Converts RenderMorphRequestDto to and from a JSON object with the keys reference and language,
 * passing each value to an adapter obtained from the supplied Moshi. While reading, a bitmask
 * records which keys appeared. When both keys appeared, the data class constructor is called
 * directly. Otherwise a cached reflective constructor receives the mask, so that absent properties
 * take their declared defaults. Writing always emits both keys in a fixed order.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RenderMorphRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenderMorphRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "language")

  private val nullableMorphReferenceDtoAdapter: JsonAdapter<MorphReferenceDto?> =
      moshi.adapter(MorphReferenceDto::class.java, emptySet(), "reference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  @Volatile
  private var constructorRef: Constructor<RenderMorphRequestDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "RenderMorphRequestDto" + ")"

  override fun fromJson(reader: JsonReader): RenderMorphRequestDto {
    var reference: MorphReferenceDto? = null
    var language: String? = null
    // Starts with every bit set; each key found clears its own bit, so a bit that is still set
    // means that property was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableMorphReferenceDtoAdapter.fromJson(reader)
          // Bit 0 is cleared even when the value is JSON null, so an explicit null is passed on
          // rather than being replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared; for example, JSON with only reference leaves
    // 0xfffffffe and falls through to the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are provided, evaluate the constructor directly.
      return RenderMorphRequestDto(
          reference = reference,
          language = language,
      )
    }
    // There are unset parameters with defaults that must be substituted in init, so use the
    // constructor that's synthesized at compile time
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<RenderMorphRequestDto> = this.constructorRef ?:
        RenderMorphRequestDto::class.java.getDeclaredConstructor(MorphReferenceDto::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached after the first lookup; concurrent first calls may each look it up, which only
        // repeats the same reflective lookup.
        this.constructorRef = it }
    return localConstructor.newInstance(
        reference,
        language,
        mask0,
        null,
        )
  }

  override fun toJson(writer: JsonWriter, value_: RenderMorphRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    nullableMorphReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
