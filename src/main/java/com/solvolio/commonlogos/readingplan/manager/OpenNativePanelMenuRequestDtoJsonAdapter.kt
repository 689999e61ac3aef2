/*
 * Maps OpenNativePanelMenuRequestDto to and from a JSON object whose single key, "menuPosition",
 * holds a nested object. Both directions hand the nested object to the NativePanelMenuPositionDto
 * adapter obtained from Moshi, so that adapter's four-number rules apply inside it. The key is
 * required: a null or absent value throws, and unknown keys are skipped.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.lansavio.biblestudypanelcomponents.NativePanelMenuPositionDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenNativePanelMenuRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<OpenNativePanelMenuRequestDto>() {
  public override fun toJson(writer: JsonWriter, `value_`: OpenNativePanelMenuRequestDto?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("menuPosition")
    nativePanelMenuPositionDtoAdapter.toJson(writer, `value_`.menuPosition)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): OpenNativePanelMenuRequestDto {
    var menuPosition: NativePanelMenuPositionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The nested adapter consumes the whole inner object, so the outer loop resumes at the
          // next outer key.
          menuPosition = nativePanelMenuPositionDtoAdapter.fromJson(reader)
          if (menuPosition == null) {
            throw Util.unexpectedNull("menuPosition", "menuPosition", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} the loop never sets menuPosition, so missingProperty throws instead of a DTO being
    // built.
    return OpenNativePanelMenuRequestDto(
        menuPosition = menuPosition ?: throw Util.missingProperty("menuPosition", "menuPosition",
            reader)
    )
  }

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("OpenNativePanelMenuRequestDto")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("menuPosition")

  private val nativePanelMenuPositionDtoAdapter: JsonAdapter<NativePanelMenuPositionDto> =
      moshi.adapter<NativePanelMenuPositionDto>(NativePanelMenuPositionDto::class.java, emptySet(),
      "menuPosition")
}
