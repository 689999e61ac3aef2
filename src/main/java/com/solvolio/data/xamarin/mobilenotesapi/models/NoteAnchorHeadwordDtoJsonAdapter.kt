/*
 * Reads and writes NoteAnchorHeadwordDto as a JSON object keyed "text" and "language", sharing one
 * String adapter for both. fromJson tracks which keys arrived in a bitmask. On that mask it picks
 * between the plain constructor and the reflective defaults constructor. toJson always emits both
 * names.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteAnchorHeadwordDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoteAnchorHeadwordDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "language")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<NoteAnchorHeadwordDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NoteAnchorHeadwordDto").append(')') }

  override fun fromJson(reader: JsonReader): NoteAnchorHeadwordDto {
    var text: String? = null
    var language: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 without consuming an unmatched name, so the -1 branch must skip the
      // name before its value.
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return NoteAnchorHeadwordDto(
        text = text,
        language = language
      )
    } else {
      // The reflective lookup is done once and cached in the volatile field; concurrent first
      // calls may each look it up, and each stores the same constructor.
      val localConstructor: Constructor<NoteAnchorHeadwordDto> =
          this.constructorRef ?:
          NoteAnchorHeadwordDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing arguments are the mask, whose set bits tell the constructor which parameters
      // to default, and null for the marker parameter.
      return localConstructor.newInstance(
        text,
        language,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteAnchorHeadwordDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
