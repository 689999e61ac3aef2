/*
 * Converts VersifiedSearchResultsViewSettingsDto to and from a JSON object through Moshi. fromJson
 * matches each property name against options and hands the value to the Boolean or view-kind
 * adapter, both fetched from the Moshi instance at construction. It holds each value in a local
 * and builds the DTO only after the object closes. toJson writes both properties in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VersifiedSearchResultsViewSettingsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VersifiedSearchResultsViewSettingsDto>() {
  /**
   * The order here sets the indexes selectName returns: 0 for synopsisIsExpanded, 1 for
   * selectedViewKind, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("synopsisIsExpanded",
      "selectedViewKind")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "synopsisIsExpanded")

  private val versifiedSearchResultsViewKindAdapter:
      JsonAdapter<VersifiedSearchResultsViewKind> =
      moshi.adapter(VersifiedSearchResultsViewKind::class.java, emptySet(), "selectedViewKind")

  /**
   * Capacity 59 is the exact length: 21 for "GeneratedJsonAdapter(", 37 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("VersifiedSearchResultsViewSettingsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): VersifiedSearchResultsViewSettingsDto {
    var synopsisIsExpanded: Boolean? = null
    var selectedViewKind: VersifiedSearchResultsViewKind? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, and a repeated name overwrites the earlier
          // value, so the last one wins.
          synopsisIsExpanded = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("synopsisIsExpanded", "synopsisIsExpanded", reader)
        }
        1 -> {
          selectedViewKind = versifiedSearchResultsViewKindAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("selectedViewKind", "selectedViewKind", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A property absent from the input is still null here and raises missingProperty, so both
    // properties are required.
    return VersifiedSearchResultsViewSettingsDto(
        synopsisIsExpanded = synopsisIsExpanded ?: throw
            Util.missingProperty("synopsisIsExpanded", "synopsisIsExpanded", reader),
        selectedViewKind = selectedViewKind ?: throw
            Util.missingProperty("selectedViewKind", "selectedViewKind", reader)
    )
  }

  /**
   * Null is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultsViewSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("synopsisIsExpanded")
    booleanAdapter.toJson(writer, value_.synopsisIsExpanded)
    writer.name("selectedViewKind")
    versifiedSearchResultsViewKindAdapter.toJson(writer, value_.selectedViewKind)
    writer.endObject()
  }
}
