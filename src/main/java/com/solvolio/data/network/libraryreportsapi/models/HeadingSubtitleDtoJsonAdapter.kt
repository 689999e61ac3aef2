/*
 * Maps HeadingSubtitleDto to and from a JSON object with text and richText string members, using
 * one nullable String adapter for both. fromJson clears a mask bit for each member read. It uses
 * the direct constructor only when both members arrived, and otherwise a cached reflective
 * constructor that applies defaults. toJson always writes both names.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HeadingSubtitleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeadingSubtitleDto>() {
  /**
   * Index 0 is text and 1 is richText, matching the when cases and mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "richText")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<HeadingSubtitleDto>? = null

  /**
   * 40 matches the length of the result exactly.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HeadingSubtitleDto").append(')') }

  public override fun fromJson(reader: JsonReader): HeadingSubtitleDto {
    var text: String? = null
    var richText: String? = null
    // Starts with every bit set; a JSON null value still clears its member's bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          richText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are clear. An object holding only richText leaves mask0 at
    // 0xfffffffe, so text gets its null default through the constructor below.
    if (mask0 == 0xfffffffc.toInt()) {
      return HeadingSubtitleDto(
          text = text,
          richText = richText,
      )
    }
    val localConstructor: Constructor<HeadingSubtitleDto> = this.constructorRef ?:
        HeadingSubtitleDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        text,
        richText,
        mask0,
        null
    )
  }

  /**
   * A null argument throws instead of producing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: HeadingSubtitleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("richText")
    nullableStringAdapter.toJson(writer, value_.richText)
    writer.endObject()
  }
}
