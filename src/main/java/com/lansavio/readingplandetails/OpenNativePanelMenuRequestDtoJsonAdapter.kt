/*
 * Reads and writes OpenNativePanelMenuRequestDto as a JSON object whose only key, menuPosition, is
 * handed to the adapter Moshi supplies for NativePanelMenuPositionDto. While parsing, unknown keys
 * are skipped and an explicit null raises an unexpected-null error. An absent key raises a
 * missing-property error once the object is closed. Writing a null DTO throws unless the adapter
 * is wrapped with nullSafe.
 */
package com.lansavio.readingplandetails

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

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("OpenNativePanelMenuRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): OpenNativePanelMenuRequestDto {
    var menuPosition: NativePanelMenuPositionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If menuPosition appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> menuPosition = nativePanelMenuPositionDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("menuPosition", "menuPosition", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OpenNativePanelMenuRequestDto(
        menuPosition = menuPosition ?: throw Util.missingProperty("menuPosition", "menuPosition", reader)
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
