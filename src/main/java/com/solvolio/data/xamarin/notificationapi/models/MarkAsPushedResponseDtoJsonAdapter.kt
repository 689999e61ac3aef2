/*
 * Reads and writes MarkAsPushedResponseDto as a JSON object holding one "placeholder" string, and
 * hands the string value to an adapter obtained from Moshi. fromJson records in a bit mask which
 * fields appeared. When placeholder is absent, it builds the object through a default-arguments
 * constructor that is found by reflection once and kept in constructorRef. toJson always writes
 * the field.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarkAsPushedResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarkAsPushedResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  @Volatile
  private var constructorRef: Constructor<MarkAsPushedResponseDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MarkAsPushedResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): MarkAsPushedResponseDto {
    var placeholder: String? = null
    // Each set bit marks a constructor parameter that is still missing, and bit 0 stands for
    // placeholder. The mask starts at -1, with all bits set, and reading the field clears bit 0 to
    // give -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
            mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -2 means placeholder was read, so the ordinary constructor is used. For input {}
    // the mask stays -1, and the reflective path supplies the default.
    if (mask0 == -2) {
      return MarkAsPushedResponseDto(
          placeholder = placeholder!!
      )
    } else {
      // Missing fields are filled in by the synthetic default-arguments constructor.
      val localConstructor: Constructor<MarkAsPushedResponseDto> = this.constructorRef ?:
          MarkAsPushedResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          placeholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MarkAsPushedResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
