/*
 * Converts SetSermonTitleResponseDto to and from a JSON object with one non-null "placeholder"
 * string. fromJson rejects an explicit null and tracks in a one-bit mask whether the key appeared.
 * It then builds the object either directly or through a reflective constructor that supplies the
 * default when the key is absent.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SetSermonTitleResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetSermonTitleResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  /**
   * Filled lazily by fromJson. It is volatile so other threads see the cached constructor, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SetSermonTitleResponseDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SetSermonTitleResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): SetSermonTitleResponseDto {
    var placeholder: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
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
    // The key was read, so placeholder is non-null here. With an empty object the mask stays -1,
    // and the else branch passes it so the constructor uses its default.
    if (mask0 == 0xfffffffe.toInt()) {
      return SetSermonTitleResponseDto(
        placeholder = placeholder!!
      )
    } else {
      val localConstructor = constructorRef ?: SetSermonTitleResponseDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
        placeholder,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SetSermonTitleResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
