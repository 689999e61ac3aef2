/*
 * Converts SmartMediaFieldRenderDto to and from a JSON object with eight optional keys, and hands
 * each value to a Moshi adapter that is obtained once at construction. While reading, fromJson
 * records in a bitmask which keys appeared. It uses that mask to choose between the plain
 * constructor and the Kotlin default-arguments constructor, which it finds by reflection once and
 * caches in constructorRef. Writing emits every property in a fixed order, whatever its value.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldRenderDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldFontDto
import com.solvolio.data.network.mediaservices.v1.models.SmartMediaFieldBoundsDto

class SmartMediaFieldRenderDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SmartMediaFieldRenderDto>() {
  /**
   * The index order here is the contract for selectName in fromJson, with font at 0 through bounds
   * at 7, and each index also picks the mask bit that gets cleared.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "font",
      "opacity",
      "rotation",
      "lineHeight",
      "lineHeight2",
      "horizontalAlignment",
      "verticalAlignment",
      "bounds",
  )

  private val nullableSmartMediaFieldFontDtoAdapter:
      JsonAdapter<SmartMediaFieldFontDto?> = moshi.adapter(SmartMediaFieldFontDto::class.java,
      emptySet(), "font")

  /**
   * Shared by opacity, rotation and both line heights, and the boxed Double type lets a JSON null
   * come through as a Kotlin null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "opacity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "horizontalAlignment")

  private val nullableSmartMediaFieldBoundsDtoAdapter:
      JsonAdapter<SmartMediaFieldBoundsDto?> = moshi.adapter(SmartMediaFieldBoundsDto::class.java,
      emptySet(), "bounds")

  /**
   * Filled on the first read that lacks a key, and volatile so that other threads see the cached
   * constructor once it is written.
   */
  @Volatile
  private var constructorRef: Constructor<SmartMediaFieldRenderDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SmartMediaFieldRenderDto").append(')')
    }

  override fun fromJson(reader: JsonReader): SmartMediaFieldRenderDto {
    var font: SmartMediaFieldFontDto? = null
    var opacity: Double? = null
    var rotation: Double? = null
    var lineHeight: Double? = null
    var lineHeight2: Double? = null
    var horizontalAlignment: String? = null
    var verticalAlignment: String? = null
    var bounds: SmartMediaFieldBoundsDto? = null
    // All bits start set, and reading the key at option index n clears bit n, so a bit still set
    // means that key was absent.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          font = nullableSmartMediaFieldFontDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          opacity = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          rotation = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          lineHeight = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          lineHeight2 = nullableDoubleAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          horizontalAlignment = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          verticalAlignment = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          bounds = nullableSmartMediaFieldBoundsDtoAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys are consumed along with their values so the reader stays aligned on
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low eight bits map to fields, so the mask equals 0xffffff00 just when all eight
    // keys appeared; a body missing only bounds leaves bit 7 set, gives 0xffffff80 and takes the
    // reflective path.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults were present, so call the constructor directly
      return SmartMediaFieldRenderDto(
          font = font,
          opacity = opacity,
          rotation = rotation,
          lineHeight = lineHeight,
          lineHeight2 = lineHeight2,
          horizontalAlignment = horizontalAlignment,
          verticalAlignment = verticalAlignment,
          bounds = bounds,
      )
    }
    // Reflectively invoke the synthetic defaults constructor if any arguments were absent
    val localConstructor: Constructor<SmartMediaFieldRenderDto> = this.constructorRef ?:
        SmartMediaFieldRenderDto::class.java.getDeclaredConstructor(SmartMediaFieldFontDto::class.java,
        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
        Double::class.javaObjectType, String::class.java, String::class.java,
        SmartMediaFieldBoundsDto::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the synthetic constructor which arguments to replace with their declared
    // defaults, and the trailing null fills its marker parameter.
    return localConstructor.newInstance(
        font,
        opacity,
        rotation,
        lineHeight,
        lineHeight2,
        horizontalAlignment,
        verticalAlignment,
        bounds,
        mask,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SmartMediaFieldRenderDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, and whether nulls reach the output is left
    // to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("font")
    nullableSmartMediaFieldFontDtoAdapter.toJson(writer, value_.font)
    writer.name("opacity")
    nullableDoubleAdapter.toJson(writer, value_.opacity)
    writer.name("rotation")
    nullableDoubleAdapter.toJson(writer, value_.rotation)
    writer.name("lineHeight")
    nullableDoubleAdapter.toJson(writer, value_.lineHeight)
    writer.name("lineHeight2")
    nullableDoubleAdapter.toJson(writer, value_.lineHeight2)
    writer.name("horizontalAlignment")
    nullableStringAdapter.toJson(writer, value_.horizontalAlignment)
    writer.name("verticalAlignment")
    nullableStringAdapter.toJson(writer, value_.verticalAlignment)
    writer.name("bounds")
    nullableSmartMediaFieldBoundsDtoAdapter.toJson(writer, value_.bounds)
    writer.endObject()
  }
}
