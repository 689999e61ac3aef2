/*
 * Reads and writes DeletePassageListRequestDto as a JSON object whose only key is id, using
 * Moshi's nullable String adapter for the value. fromJson skips unknown keys and tracks in mask0
 * whether id was seen. It then picks either the plain constructor or a reflectively found defaults
 * constructor.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeletePassageListRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeletePassageListRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<DeletePassageListRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DeletePassageListRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): DeletePassageListRequestDto {
    var id: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue discards its
          // value, nested objects included, so the loop stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 1.inv()) {
      DeletePassageListRequestDto(
          id = id
      )
    } else {
      // Looked up on first use and kept in constructorRef. Its Int parameter receives the mask,
      // and null fills the marker slot. If id was absent, mask0 is still -1, so Kotlin applies
      // id's declared default.
      val localConstructor: Constructor<DeletePassageListRequestDto> =
          this.constructorRef ?: DeletePassageListRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeletePassageListRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
