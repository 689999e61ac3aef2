/*
 * Converts between JSON objects and DecodeLogosUriTextResponseDto with Moshi, reading and writing
 * one "decodedText" string that may be null. fromJson walks the object's names and records in a
 * bit mask whether "decodedText" appeared. If it appeared, fromJson calls the constructor
 * directly. If it was absent, fromJson calls the Kotlin defaults constructor by reflection and
 * caches it in constructorRef. toJson writes the same single name back.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DecodeLogosUriTextResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DecodeLogosUriTextResponseDto>() {
  /**
   * Index 0 is what selectName returns for "decodedText", and the when branches below depend on
   * that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("decodedText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "decodedText")

  /**
   * This is looked up only on the first object that lacks "decodedText". It is volatile so that
   * other threads see the cached constructor once it is set.
   */
  @Volatile
  private var constructorRef: Constructor<DecodeLogosUriTextResponseDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DecodeLogosUriTextResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): DecodeLogosUriTextResponseDto {
    var decodedText: String? = null
    // -1 has every bit set, meaning every parameter takes its default; reading "decodedText"
    // clears bit 0, giving -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          decodedText = nullableStringAdapter.fromJson(reader)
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
    // -2 means bit 0 was cleared, so the name was present, even if its value was JSON null.
    if (mask0 == 0xfffffffe.toInt()) {
      // All defaulted properties were present: invoke the constructor directly.
      return DecodeLogosUriTextResponseDto(
        decodedText = decodedText,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DecodeLogosUriTextResponseDto> =
          this.constructorRef ?:
          DecodeLogosUriTextResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in the mask tell the defaults constructor which arguments to ignore, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          decodedText, // $mask0
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DecodeLogosUriTextResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("decodedText")
    nullableStringAdapter.toJson(writer, value_.decodedText)
    writer.endObject()
  }
}
