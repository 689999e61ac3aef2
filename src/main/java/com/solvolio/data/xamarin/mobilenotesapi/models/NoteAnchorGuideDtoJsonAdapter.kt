/*
 * Reads and writes NoteAnchorGuideDto as a JSON object keyed "section" and "info". fromJson makes
 * one pass over the object. It sends each matched value to the String or Any adapter fetched from
 * Moshi at construction, and clears one bit of a mask for each key it sees. If both keys were seen
 * it calls the plain constructor; otherwise it uses the Kotlin defaults constructor through
 * reflection, so absent properties take their declared defaults. toJson writes both keys in that
 * order.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteAnchorGuideDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoteAnchorGuideDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("section", "info")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "section")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "info")

  @Volatile
  private var constructorRef: Constructor<NoteAnchorGuideDto>? = null

  /**
   * Capacity 40 is the exact length of the built string: 21 characters of prefix, 18 of class name
   * and one parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NoteAnchorGuideDto").append(')') }

  override fun fromJson(reader: JsonReader): NoteAnchorGuideDto {
    var section: String? = null
    var info: Any? = null
    // All bits start set, and a bit still set at the end marks an absent property; an explicit
    // JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          section = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          info = nullableAnyAdapter.fromJson(reader)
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
    // Example: {"section":"a"} leaves 0xfffffffe, not 0xfffffffc, so the reflective branch fills
    // info with its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return NoteAnchorGuideDto(
        section = section,
        info = info
      )
    } else {
      val localConstructor: Constructor<NoteAnchorGuideDto> = this.constructorRef ?:
          NoteAnchorGuideDto::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        section,
        info,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteAnchorGuideDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    nullableStringAdapter.toJson(writer, value_.section)
    writer.name("info")
    nullableAnyAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
