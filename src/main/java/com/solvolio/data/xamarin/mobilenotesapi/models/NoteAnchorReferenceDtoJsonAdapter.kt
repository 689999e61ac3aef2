/*
 * Reads and writes NoteAnchorReferenceDto as a JSON object with the single key "raw". fromJson
 * skips unknown keys. When "raw" is missing, it builds the object through the cached reflective
 * defaults constructor so raw gets its declared default. toJson always writes the "raw" name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteAnchorReferenceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoteAnchorReferenceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "raw")

  @Volatile
  private var constructorRef: Constructor<NoteAnchorReferenceDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NoteAnchorReferenceDto").append(')') }

  override fun fromJson(reader: JsonReader): NoteAnchorReferenceDto {
    var raw: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          raw = nullableStringAdapter.fromJson(reader)
          // With one property the bit can be assigned instead of ANDed; a repeated "raw" key
          // overwrites raw and leaves the mask unchanged.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1, so the reflective branch runs with bit 0 set, while
    // {"raw":null} takes this branch with raw null.
    if (mask0 == 0xfffffffe.toInt()) {
      return NoteAnchorReferenceDto(
        raw = raw
      )
    } else {
      val localConstructor: Constructor<NoteAnchorReferenceDto> =
          this.constructorRef ?:
          NoteAnchorReferenceDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        raw,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteAnchorReferenceDto?) {
    // Null input is rejected here, so callers that must write null wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    nullableStringAdapter.toJson(writer, value_.raw)
    writer.endObject()
  }
}
