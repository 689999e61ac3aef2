/*
 * Reads and writes IsNotesSyncingResponseDto as a JSON object with a "syncing" key. fromJson
 * accepts keys in any order, ignores unknown keys and tracks the key's presence in mask0. toJson
 * always passes the key and its value, even null, to the writer. The default-argument constructor
 * is looked up reflectively once and kept in constructorRef.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IsNotesSyncingResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IsNotesSyncingResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("syncing")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "syncing")

  @Volatile
  private var constructorRef: Constructor<IsNotesSyncingResponseDto>? = null

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("IsNotesSyncingResponseDto").append(')')
  }

  override fun fromJson(reader: JsonReader): IsNotesSyncingResponseDto? {
    var syncing: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still clears the bit. So an explicit null and a
          // missing key yield the same value, but by different paths.
          syncing = nullableBooleanAdapter.fromJson(reader)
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
    // -2 means bit 0 was cleared, that is, syncing was present. {"other":1} leaves mask0 at -1 and
    // takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      IsNotesSyncingResponseDto(
          syncing = syncing
      )
    } else {
      // Two callers may each look up the constructor. The volatile field only makes the stored
      // reference visible across threads.
      val localConstructor: Constructor<IsNotesSyncingResponseDto> = this.constructorRef ?:
          IsNotesSyncingResponseDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          syncing,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IsNotesSyncingResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("syncing")
    nullableBooleanAdapter.toJson(writer, value_.syncing)
    writer.endObject()
  }
}
