/*
 * Reads and writes a NativePanelMenuPositionDto as a JSON object with four numeric keys: top,
 * left, bottom and right. toJson writes all four in that order through one Double adapter obtained
 * from Moshi. fromJson walks the object's keys, matches each one to its index in the options
 * table, and holds each value in a nullable local until the object ends. All four keys are
 * required: an explicit JSON null fails at once, and a missing key fails when the DTO is
 * constructed.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.lansavio.biblestudypanelcomponents.NativePanelMenuPositionDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NativePanelMenuPositionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NativePanelMenuPositionDto>()
    {
  public override fun toJson(writer: JsonWriter, `value_`: NativePanelMenuPositionDto?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("top")
    doubleAdapter.toJson(writer, `value_`.top)
    writer.name("left")
    doubleAdapter.toJson(writer, `value_`.left)
    writer.name("bottom")
    doubleAdapter.toJson(writer, `value_`.bottom)
    writer.name("right")
    doubleAdapter.toJson(writer, `value_`.right)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): NativePanelMenuPositionDto {
    var top: Double? = null
    var left: Double? = null
    var bottom: Double? = null
    var right: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 top, 1 left, 2 bottom, 3 right), or -1
      // for any other key.
      when (reader.selectName(options)) {
        0 -> {
          top = doubleAdapter.fromJson(reader)
          // A JSON null for a required number throws here rather than being stored.
          if (top == null) {
            throw Util.unexpectedNull("top", "top", reader)
          }
        }
        1 -> {
          left = doubleAdapter.fromJson(reader)
          if (left == null) {
            throw Util.unexpectedNull("left", "left", reader)
          }
        }
        2 -> {
          bottom = doubleAdapter.fromJson(reader)
          if (bottom == null) {
            throw Util.unexpectedNull("bottom", "bottom", reader)
          }
        }
        3 -> {
          right = doubleAdapter.fromJson(reader)
          if (right == null) {
            throw Util.unexpectedNull("right", "right", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A duplicate key keeps the last value read. For example, {"top":1,"left":2,"bottom":3}
    // reaches this point with right still null, so a missing-property error is thrown.
    return NativePanelMenuPositionDto(
        top = top ?: throw Util.missingProperty("top", "top", reader),
        left = left ?: throw Util.missingProperty("left", "left", reader),
        bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader),
        right = right ?: throw Util.missingProperty("right", "right", reader)
    )
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NativePanelMenuPositionDto")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("top", "left", "bottom", "right")

  /**
   * One Double adapter is shared by all four fields.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "top")
}
