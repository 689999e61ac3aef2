/*
 * Converts IsNotesSyncingRequestDto to and from a JSON object with one key, "placeholder".
 * fromJson reads keys in any order and skips unknown ones. It records in mask0 whether the key
 * appeared. toJson always writes the key. The reflective constructor, looked up on the first read
 * that needs a default, is cached in constructorRef for later calls.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IsNotesSyncingRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IsNotesSyncingRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "placeholder")

  @Volatile
  private var constructorRef: Constructor<IsNotesSyncingRequestDto>? = null

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("IsNotesSyncingRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): IsNotesSyncingRequestDto? {
    var placeholder: String? = null
    // Starts with all bits set. Bit 0 is cleared once placeholder is read, so a bit that is still
    // set means the default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected because the property type is non-null.
          placeholder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeholder",
              "placeholder", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -2 only when placeholder was present, so the plain constructor is used. For example,
    // {} leaves mask0 at -1 and takes the default path.
    return if (mask0 == 0xfffffffe.toInt()) {
      IsNotesSyncingRequestDto(
          placeholder = placeholder as String
      )
    } else {
      // Kotlin's default-argument constructor takes the mask and a marker argument. Bits that are
      // still set select the default value for their parameter.
      val localConstructor: Constructor<IsNotesSyncingRequestDto> = this.constructorRef ?:
          IsNotesSyncingRequestDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          placeholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IsNotesSyncingRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
