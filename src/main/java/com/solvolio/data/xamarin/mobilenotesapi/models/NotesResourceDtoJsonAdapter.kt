/*
 * Maps NotesResourceDto to and from a JSON object with id and version keys, with one nullable
 * String adapter from the Moshi instance handling both values. fromJson records the keys it sees
 * in a bit mask. With both keys present it calls the constructor directly; otherwise it uses a
 * defaults constructor looked up once and cached in constructorRef. toJson writes both names in
 * order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotesResourceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotesResourceDto>() {
  /**
   * selectName returns 0 for id and 1 for version.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<NotesResourceDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NotesResourceDto").append(')') }

  override fun fromJson(reader: JsonReader): NotesResourceDto {
    var id: String? = null
    var version: String? = null
    // For an object with only id, bit 0 clears and the mask ends at 0xfffffffe, so version takes
    // its null default through reflection.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole unknown value, nested objects or arrays included, so the next
          // hasNext call sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NotesResourceDto(
          id = id,
          version = version
      )
    }
    // Reflectively invoke the synthetic defaults constructor lazily
    val localConstructor: Constructor<NotesResourceDto> = this.constructorRef ?:
        NotesResourceDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        id,
        version,
        mask,
        null
    )
  }

  /**
   * A null object is rejected outright instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NotesResourceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
