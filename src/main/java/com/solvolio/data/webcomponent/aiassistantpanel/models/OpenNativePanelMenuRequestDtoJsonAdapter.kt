/*
 * Converts OpenNativePanelMenuRequestDto to and from a JSON object with one required
 * "menuPosition" key, handing the nested value to a NativePanelMenuPositionDto adapter taken from
 * Moshi at construction. Reading matches names against a prebuilt options table and skips unknown
 * keys; a missing or null menuPosition aborts with an error. Writing always emits that one key.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.lansavio.biblestudypanelcomponents.NativePanelMenuPositionDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenNativePanelMenuRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpenNativePanelMenuRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("menuPosition")

  private val nativePanelMenuPositionDtoAdapter: JsonAdapter<NativePanelMenuPositionDto> =
      moshi.adapter(NativePanelMenuPositionDto::class.java, emptySet(), "menuPosition")

  /**
   * The capacity 51 is the exact label length: 21 characters for "GeneratedJsonAdapter(", 29 for
   * the type name and 1 for ")".
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("OpenNativePanelMenuRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): OpenNativePanelMenuRequestDto {
    var menuPosition: NativePanelMenuPositionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, because the property cannot hold null.
        0 -> menuPosition = nativePanelMenuPositionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menuPosition", "menuPosition", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the loop never saw the key, menuPosition is still null and a missing-property error is
    // thrown instead.
    return OpenNativePanelMenuRequestDto(
        menuPosition = menuPosition ?: throw Util.missingProperty("menuPosition", "menuPosition",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OpenNativePanelMenuRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("menuPosition")
    nativePanelMenuPositionDtoAdapter.toJson(writer, value_.menuPosition)
    writer.endObject()
  }
}
