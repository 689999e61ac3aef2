/*
 * Reads and writes SmartMediaFieldBoundsDto as a JSON object through Moshi. fromJson reads each
 * known name with one shared Int? adapter and clears that field's bit in a mask. The mask then
 * chooses between the plain constructor and a cached reflective defaults constructor, while toJson
 * writes all six names in fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartMediaFieldBoundsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartMediaFieldBoundsDto>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "rightMargin",
      "bottomMargin", "width", "height")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "left")

  /**
   * Looked up on first need and then reused; concurrent first calls may each look it up before one
   * write wins.
   */
  @Volatile
  private var constructorRef: Constructor<SmartMediaFieldBoundsDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SmartMediaFieldBoundsDto").append(')') }

  override fun fromJson(reader: JsonReader): SmartMediaFieldBoundsDto {
    var left: Int? = null
    var top: Int? = null
    var rightMargin: Int? = null
    var bottomMargin: Int? = null
    var width: Int? = null
    var height: Int? = null
    // Bits start set; reading left clears bit 0 through height bit 5, so a set bit marks an absent
    // name, and a repeated name just overwrites the value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          left = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          top = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          rightMargin = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bottomMargin = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all six low bits are clear, meaning every name appeared and no defaults are
    // needed.
    if (mask0 == 0xffffffc0.toInt()) {
      return SmartMediaFieldBoundsDto(
        left = left,
        top = top,
        rightMargin = rightMargin,
        bottomMargin = bottomMargin,
        width = width,
        height = height
      )
    } else {
      // Otherwise Kotlin's defaults constructor takes the mask and fills in defaults for set bits:
      // with only left and width present, mask0 is 0xffffffee, so the other four get null.
      val localConstructor: Constructor<SmartMediaFieldBoundsDto> = this.constructorRef ?:
          SmartMediaFieldBoundsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        left,
        top,
        rightMargin,
        bottomMargin,
        width,
        height,
        mask0,
        null
      )
    }
  }

  /**
   * Null-valued names are kept or dropped according to the writer's serializeNulls setting, while
   * a null DTO is refused.
   */
  override fun toJson(writer: JsonWriter, value_: SmartMediaFieldBoundsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("left")
    nullableIntAdapter.toJson(writer, value_.left)
    writer.name("top")
    nullableIntAdapter.toJson(writer, value_.top)
    writer.name("rightMargin")
    nullableIntAdapter.toJson(writer, value_.rightMargin)
    writer.name("bottomMargin")
    nullableIntAdapter.toJson(writer, value_.bottomMargin)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
