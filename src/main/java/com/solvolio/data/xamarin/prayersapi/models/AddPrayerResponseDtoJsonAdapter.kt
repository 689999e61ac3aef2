/*
 * Reads and writes AddPrayerResponseDto with the same bitmask scheme as the request adapter, but
 * its one field is a non-null String. An explicit JSON null fails the read. Leaving the key out
 * falls back to the data class default through the defaults constructor.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddPrayerResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddPrayerResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  @Volatile
  private var constructorRef: Constructor<AddPrayerResponseDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AddPrayerResponseDto").append(')')
    }

  override fun fromJson(reader: JsonReader): AddPrayerResponseDto {
    var placeholder: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Util.unexpectedNull builds an exception naming the field and the reader path.
          // {"placeholder":null} therefore aborts the whole read instead of storing null.
          placeholder = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("placeholder", "placeholder", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key present, mask0 is 0xfffffffe, and the !! cannot fail because the branch above
    // never leaves placeholder null. With {} the mask stays -1, so placeholder is passed as null
    // and the defaults constructor replaces it with the default.
    if (mask0 == 0xfffffffe.toInt()) {
      return AddPrayerResponseDto(
          placeholder = placeholder!!
      )
    } else {
      val localConstructor: Constructor<AddPrayerResponseDto> = this.constructorRef ?:
          AddPrayerResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
          placeholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AddPrayerResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
