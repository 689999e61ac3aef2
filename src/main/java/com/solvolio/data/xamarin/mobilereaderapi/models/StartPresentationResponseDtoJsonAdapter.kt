/*
 * Converts StartPresentationResponseDto to and from JSON with the single key "placeholder", a
 * non-null String whose default is the empty string. fromJson uses a one-bit mask to choose
 * between the direct constructor and the defaults-aware one cached in constructorRef. toJson
 * writes the field back with the same String adapter.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StartPresentationResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartPresentationResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  @Volatile
  private var constructorRef: Constructor<StartPresentationResponseDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StartPresentationResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): StartPresentationResponseDto {
    var placeholder: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key holding JSON null throws; only an absent key falls back to the default.
          placeholder = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("placeholder", "placeholder", reader)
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
    // If the key was read, bit 0 is clear and the mask equals 0xfffffffe; for {} it stays -1 and
    // the reflective branch runs.
    return if (mask0 == 0xfffffffe.toInt()) {
      StartPresentationResponseDto(
        placeholder = placeholder as String
      )
    } else {
      val localConstructor = constructorRef ?:
          StartPresentationResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // Because bit 0 is set, the null placeholder is ignored and the constructor fills in the
      // empty-string default.
      localConstructor.newInstance(
          placeholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: StartPresentationResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value.placeholder)
    writer.endObject()
  }
}
