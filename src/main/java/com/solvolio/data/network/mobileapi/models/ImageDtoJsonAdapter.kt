/*
 * Converts ImageDto to and from JSON. fromJson tracks in a bit mask whether height and width were
 * present. If both were, it calls the constructor directly; if either is missing, it uses the
 * cached defaults constructor found by reflection, so absent keys take their declared defaults.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for moshi.
 */
public class ImageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "height", "width")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, so JSON null decodes to a null
   * Int instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

  @Volatile
  private var constructorRef: Constructor<ImageDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ImageDto").append(')') }

  override fun fromJson(reader: JsonReader): ImageDto {
    var url: String? = null
    var height: Int? = null
    var width: Int? = null
    // Bit 1 is height and bit 2 is width. Clearing a bit marks that key as read, so the defaults
    // constructor keeps the value read, null included.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        1 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 has only bits 1 and 2 cleared. JSON {"url":"a","height":5} gives 0xfffffffd, so
    // the reflective branch runs and width takes its default.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ImageDto(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        height = height,
        width = width
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments") this.constructorRef =
          (this.constructorRef ?: ImageDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
      // The looked-up parameter types are String, two boxed Integers, a primitive int mask and the
      // marker, and they must match the order of the arguments passed here.
      val result = constructorRef!!.newInstance(
          url ?: throw Util.missingProperty("url", "url", reader),
          height,
          width,
          mask0,
          /*DefaultConstructorMarker*/null)
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.endObject()
  }
}
