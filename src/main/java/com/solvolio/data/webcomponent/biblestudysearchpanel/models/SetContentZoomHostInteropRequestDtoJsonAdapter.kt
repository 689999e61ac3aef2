/*
 * Converts SetContentZoomHostInteropRequestDto to and from {"scaleFactor": number} using Moshi's
 * Double adapter. The loop collects the value, then the constructor call checks that it was found.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetContentZoomHostInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetContentZoomHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scaleFactor")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "scaleFactor")

  /**
   * Capacity 57 is the exact length: 21 characters of prefix, 35 of class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("SetContentZoomHostInteropRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SetContentZoomHostInteropRequestDto {
    reader.beginObject()
    // A boxed Double where null means not yet read, so that a missing key can be told apart from
    // any real scale.
    var scaleFactor1: Double? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> scaleFactor1 = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("scaleFactor", "scaleFactor", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"scaleFactor": 1.25} yields 1.25, while {} leaves scaleFactor1 null and fails
    // as a missing property.
    return SetContentZoomHostInteropRequestDto(
      scaleFactor = scaleFactor1 ?: throw Util.missingProperty("scaleFactor", "scaleFactor",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetContentZoomHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scaleFactor")
    doubleAdapter.toJson(writer, value_.scaleFactor)
    writer.endObject()
  }
}
