/*
 * Maps SetSidebarPropsComponentInteropRequestDto to and from a JSON object whose only key,
 * "sidebarProps", is required and non-null. Parsing hands the nested object to the SidebarPropsDto
 * adapter obtained from Moshi and skips unknown keys. It throws when the key is missing or its
 * value is null. Writing emits the key and passes the nested object back to that same adapter.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetSidebarPropsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetSidebarPropsComponentInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sidebarProps")

  private val sidebarPropsDtoAdapter: JsonAdapter<SidebarPropsDto> =
      moshi.adapter(SidebarPropsDto::class.java, emptySet(), "sidebarProps")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("SetSidebarPropsComponentInteropRequestDto").append(')')
      }

  override fun fromJson(reader: JsonReader): SetSidebarPropsComponentInteropRequestDto {
    var sidebarProps: SidebarPropsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws unexpectedNull at once, rather than leaving sidebarProps null
        // for the missingProperty check below.
        0 -> sidebarProps = sidebarPropsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "sidebarProps", "sidebarProps", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetSidebarPropsComponentInteropRequestDto(
        sidebarProps = sidebarProps ?: throw Util.missingProperty("sidebarProps", "sidebarProps",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetSidebarPropsComponentInteropRequestDto?) {
    // A null value is rejected, so callers that need null support must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sidebarProps")
    sidebarPropsDtoAdapter.toJson(writer, value_.sidebarProps)
    writer.endObject()
  }
}
