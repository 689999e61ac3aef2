/*
 * Converts SetContentZoomHostInteropRequestDto to and from a JSON object that holds one number,
 * scaleFactor. fromJson skips unknown names and requires scaleFactor: a JSON null throws during
 * the read, and an absent name throws after the object ends. toJson always writes the single
 * field.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetContentZoomHostInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetContentZoomHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scaleFactor")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "scaleFactor")

  /**
   * Capacity 57 is 21 characters of prefix, 35 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("SetContentZoomHostInteropRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): SetContentZoomHostInteropRequestDto {
    var scaleFactor: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> scaleFactor = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scaleFactor",
            "scaleFactor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No mask or reflective constructor is needed because the only parameter has no default.
    return SetContentZoomHostInteropRequestDto(
      scaleFactor = scaleFactor ?: throw Util.missingProperty("scaleFactor", "scaleFactor", reader)
    )
  }

  /**
   * A null value throws; wrap the adapter with nullSafe() to allow one.
   */
  override fun toJson(writer: JsonWriter, value: SetContentZoomHostInteropRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scaleFactor")
    doubleAdapter.toJson(writer, value.scaleFactor)
    writer.endObject()
  }
}
