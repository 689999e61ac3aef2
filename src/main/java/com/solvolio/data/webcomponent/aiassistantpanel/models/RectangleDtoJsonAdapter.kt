/*
 * Converts RectangleDto to and from a JSON object with the keys top, bottom, left and right, using
 * one Double adapter from Moshi for all four. Reading matches each name against the options table,
 * skips unknown keys, and stores values in nullable locals. Since none of the properties has a
 * default, the constructor is called directly once the object ends. Writing emits all four keys in
 * that order.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RectangleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RectangleDto>() {
  /**
   * Positions here must match the when branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top", "bottom", "left", "right")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
      "top")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RectangleDto").append(')') }

  override fun fromJson(reader: JsonReader): RectangleDto {
    var top: Double? = null
    var bottom: Double? = null
    var left: Double? = null
    var right: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails at once, unlike a missing key, which fails only after the
          // whole object is read.
          top = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
        }
        1 -> {
          bottom = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom", "bottom",
              reader)
        }
        2 -> {
          left = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "left", reader)
        }
        3 -> {
          right = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right",
              reader)
        }
      }
    }
    reader.endObject()
    // Each missing key throws on its own check, so with {"top":1,"left":2} the first failure
    // reported is bottom.
    return RectangleDto(
        top = top ?: throw Util.missingProperty("top", "top", reader),
        bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader),
        left = left ?: throw Util.missingProperty("left", "left", reader),
        right = right ?: throw Util.missingProperty("right", "right", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RectangleDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top")
    doubleAdapter.toJson(writer, value_.top)
    writer.name("bottom")
    doubleAdapter.toJson(writer, value_.bottom)
    writer.name("left")
    doubleAdapter.toJson(writer, value_.left)
    writer.name("right")
    doubleAdapter.toJson(writer, value_.right)
    writer.endObject()
  }
}
