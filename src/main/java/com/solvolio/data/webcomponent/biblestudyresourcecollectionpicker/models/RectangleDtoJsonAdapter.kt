/*
 * Reads and writes RectangleDto as a JSON object with four numeric fields. fromJson stores each
 * matched Double in a nullable local. Only after the object closes does it check that all four
 * arrived, and then it builds the DTO. toJson writes the fields in the order top, bottom, left,
 * right, all through one Double adapter.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RectangleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RectangleDto>() {
  /**
   * The position of each name is the index selectName returns, so "top" is 0 and "right" is 3,
   * matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top", "bottom", "left", "right")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "top")

  override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter(").append("RectangleDto").append(')')
      }
  }


  public override fun fromJson(reader: JsonReader): RectangleDto {
    var top: Double? = null
    var bottom: Double? = null
    var left: Double? = null
    var right: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so {"top":1,"top":2} yields top 2.
      when (reader.selectName(options)) {
        0 -> {
          // top
          top = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
        }
        1 -> {
          // bottom
          bottom = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom", "bottom",
              reader)
        }
        2 -> {
          // left
          left = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "left", reader)
        }
        3 -> {
          // right
          right = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()

        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order, so an object lacking both top and left reports
    // top first.
    return RectangleDto(
      top = top ?: throw Util.missingProperty("top", "top", reader),
      bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader),
      left = left ?: throw Util.missingProperty("left", "left", reader),
      right = right ?: throw Util.missingProperty("right", "right", reader)
    )
  }


  public override fun toJson(writer: JsonWriter, value_: RectangleDto?) {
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
