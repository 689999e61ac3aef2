/*
 * Converts RecentlyClosedPanelDto to and from a JSON object whose only known key is panelSettings.
 * fromJson skips every other name. If panelSettings appears twice, the last value wins. An
 * explicit null fails at once, while a missing key fails after endObject. toJson rejects a null
 * value and always writes exactly one key.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecentlyClosedPanelDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecentlyClosedPanelDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("panelSettings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "panelSettings")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RecentlyClosedPanelDto").append(')') }

  override fun fromJson(reader: JsonReader): RecentlyClosedPanelDto {
    var panelSettings: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          panelSettings = stringAdapter.fromJson(reader)
          if (panelSettings == null) {
              throw Util.unexpectedNull("panelSettings", "panelSettings", reader)
          }
        }
      }
    }
    reader.endObject()
    // This is reached only after the whole object has been read, so a missing panelSettings is
    // reported here and not inside the loop.
    return RecentlyClosedPanelDto(
      panelSettings ?: throw Util.missingProperty("panelSettings", "panelSettings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecentlyClosedPanelDto?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("panelSettings")
    stringAdapter.toJson(writer, value_.panelSettings)
    writer.endObject()
  }
}
