/*
 * Maps MarkAsReadResponseDto to and from a JSON object with one "placeholder" string, and reuses a
 * Moshi string adapter for the value. The data class gives placeholder a default, so fromJson
 * tracks presence in a bit mask. When the field is absent, it falls back to the synthetic
 * default-arguments constructor, which is looked up by reflection and cached in constructorRef.
 */
package com.solvolio.data.xamarin.notificationapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarkAsReadResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarkAsReadResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  /**
   * Volatile makes a constructor cached by one thread visible to the others. Threads that race on
   * the first lookup may each fetch the constructor and store the same value.
   */
  @Volatile
  private var constructorRef: Constructor<MarkAsReadResponseDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("MarkAsReadResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): MarkAsReadResponseDto {
    var placeholder: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
            // Clearing bit 0 turns the initial -1 into -2, which records that placeholder was
            // supplied.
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
    if (mask0 == -2) {
      return MarkAsReadResponseDto(
          placeholder = placeholder!!
      )
    } else {
      // Missing fields are filled in by the synthetic default-arguments constructor.
      val localConstructor: Constructor<MarkAsReadResponseDto> = this.constructorRef ?:
          MarkAsReadResponseDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter. With mask0 still at -1, bit 0 tells the
      // constructor to use placeholder's default instead of the null that is passed.
      return localConstructor.newInstance(
          placeholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MarkAsReadResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
