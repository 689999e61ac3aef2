/*
 * Converts SetContentZoomRequestDto to and from a JSON object with one "contentZoom" key, an
 * optional integer read through Moshi's boxed Int adapter. fromJson skips unknown keys and clears
 * mask bit 0 when "contentZoom" appears. It then uses the plain constructor, or a reflective
 * defaults constructor cached in constructorRef when the key was absent. toJson always writes the
 * key and passes null through to the Int adapter.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SetContentZoomRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetContentZoomRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentZoom")

  /**
   * Int::class.javaObjectType selects the boxed Integer, so a JSON null can be read as null
   * instead of failing as a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "contentZoom")

  @Volatile
  private var constructorRef: Constructor<SetContentZoomRequestDto>? = null

  /**
   * 46 = 21 for the prefix + 24 for the class name + 1 for ')'.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SetContentZoomRequestDto").append(')') }

  public override
      fun fromJson(reader: JsonReader): SetContentZoomRequestDto {
    var contentZoom: Int? = null
    // For example, {"contentZoom": 150} clears bit 0 and leaves -2, while {"other": 1} keeps -1
    // because the unknown key is skipped.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // contentZoom
          contentZoom = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return SetContentZoomRequestDto(
        contentZoom = contentZoom
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<SetContentZoomRequestDto> =
          this.constructorRef ?:
          SetContentZoomRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With bit 0 set, contentZoom falls back to its declared default of null.
      return localConstructor.newInstance(contentZoom, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SetContentZoomRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentZoom")
    this.nullableIntAdapter.toJson(writer, value_.contentZoom)
    writer.endObject()
  }
}
