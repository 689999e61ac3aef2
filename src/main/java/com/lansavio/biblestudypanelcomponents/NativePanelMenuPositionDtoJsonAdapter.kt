/*
 * Converts NativePanelMenuPositionDto to and from a JSON object with four numeric keys. fromJson
 * matches names against a prebuilt options table and parses each value with one shared double
 * adapter. It builds the DTO only after the object closes, so every key must be present. toJson
 * writes the four keys in a fixed order and throws on a null value rather than writing JSON null.
 */
package com.lansavio.biblestudypanelcomponents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NativePanelMenuPositionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NativePanelMenuPositionDto>() {
  /**
   * The index of each name here (top=0 through right=3) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("top", "bottom", "left",
      "right")

  /**
   * A single adapter for the primitive double type serves all four fields.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "top")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NativePanelMenuPositionDto").append(')') }

  public override fun fromJson(reader: JsonReader): NativePanelMenuPositionDto {
    var top: Double? = null
    var bottom: Double? = null
    var left: Double? = null
    var right: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given as null fails at once; a repeated key keeps its last value.
        0 -> top = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("top", "top", reader)
        1 -> bottom = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottom",
            "bottom", reader)
        2 -> left = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left", "left",
            reader)
        3 -> right = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only here, after the whole object is read; for example, {"top":1}
    // fails on bottom.
    return NativePanelMenuPositionDto(
        top = top ?: throw Util.missingProperty("top", "top", reader),
        bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader),
        left = left ?: throw Util.missingProperty("left", "left", reader),
        right = right ?: throw Util.missingProperty("right", "right", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NativePanelMenuPositionDto?) {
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
