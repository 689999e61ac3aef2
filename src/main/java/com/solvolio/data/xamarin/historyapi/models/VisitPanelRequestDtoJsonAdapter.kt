/*
 * Reads and writes VisitPanelRequestDto as a JSON object holding one required string, parentId.
 * fromJson matches each name against a prebuilt options table and hands the value to a String
 * adapter from the shared Moshi instance; toJson writes that single field back.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VisitPanelRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VisitPanelRequestDto>() {
  /**
   * selectName returns 0 for parentId because it sits at index 0 here, which the when below relies
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "parentId")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VisitPanelRequestDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): VisitPanelRequestDto {
    var parentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A parentId given as JSON null fails here, before the missing-property check.
        0 -> parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
            "parentId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Still null here means the key never appeared: {} throws, while {"parentId":"a","x":1} yields
    // "a". A repeated key keeps the last value.
    return VisitPanelRequestDto(
      parentId = parentId ?: throw Util.missingProperty("parentId", "parentId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VisitPanelRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentId")
    stringAdapter.toJson(writer, value_.parentId)
    writer.endObject()
  }
}
