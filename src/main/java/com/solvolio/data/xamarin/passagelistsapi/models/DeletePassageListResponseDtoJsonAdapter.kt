/*
 * Reads and writes DeletePassageListResponseDto as a JSON object with a single key, placeholder,
 * holding a non-null string. Unlike a nullable adapter, fromJson rejects an explicit JSON null for
 * that key. A missing key instead falls back to the constructor default through the mask.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeletePassageListResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeletePassageListResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placeholder")

  @Volatile
  private var constructorRef: Constructor<DeletePassageListResponseDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("DeletePassageListResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): DeletePassageListResponseDto {
    var placeholder: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null makes the string adapter return null, and that null is turned into the
          // exception built by Util.unexpectedNull instead of being stored.
          placeholder = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("placeholder", "placeholder", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The !! cannot throw here, because bit 0 is cleared only after a non-null value was assigned.
    return if (mask0 == 1.inv()) {
      DeletePassageListResponseDto(
          placeholder = placeholder!!
      )
    } else {
      val localConstructor: Constructor<DeletePassageListResponseDto> =
          this.constructorRef ?: DeletePassageListResponseDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // With placeholder absent, mask0 stays -1 and placeholder is still null here; the set bit
      // tells the constructor to ignore that null and use the default.
      localConstructor.newInstance(
          placeholder,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeletePassageListResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placeholder")
    stringAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }
}
