/*
 * Reads and writes PlanContentSelectionResourceRangeDto as a JSON object whose two properties are
 * both required. fromJson collects the values into local nullables while it scans, then builds the
 * object or throws once the closing brace is read. With no defaults to apply, there is no mask and
 * no reflective constructor. toJson writes both names in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PlanContentSelectionResourceRangeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlanContentSelectionResourceRangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceVersion", "textSegments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceVersion")

  private val listOfTextSegmentDtoAdapter: JsonAdapter<List<TextSegmentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TextSegmentDto::class.java),
      emptySet(), "textSegments")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("PlanContentSelectionResourceRangeDto").append(')')
   }

  override fun fromJson(reader: JsonReader): PlanContentSelectionResourceRangeDto {
    var resourceVersion: String? = null
    var textSegments: List<TextSegmentDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once through Util.unexpectedNull, without waiting for the
        // end of the object; a repeated key overwrites the earlier value.
        0 -> resourceVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
        1 -> textSegments = listOfTextSegmentDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("textSegments", "textSegments", reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after endObject; for example, an object with only
    // textSegments throws missingProperty for resourceVersion.
    return PlanContentSelectionResourceRangeDto(
        resourceVersion = resourceVersion ?: throw
            Util.missingProperty("resourceVersion", "resourceVersion", reader),
        textSegments = textSegments ?: throw Util.missingProperty("textSegments", "textSegments",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlanContentSelectionResourceRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceVersion")
    stringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("textSegments")
    listOfTextSegmentDtoAdapter.toJson(writer, value_.textSegments)
    writer.endObject()
  }
}
