/*
 * Converts LibrarySearchResultDto to and from a JSON object with a single required resource key.
 * That key's value is read and written through the ResourceInfoDto adapter obtained from Moshi,
 * and any other key is skipped.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LibrarySearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibrarySearchResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resource")

  private val resourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  /**
   * Capacity 44 is 21 prefix characters, 22 for LibrarySearchResultDto and one closing
   * parenthesis.
   */
  override fun toString(): String =
      buildString(44) {
      append("GeneratedJsonAdapter(").append("LibrarySearchResultDto").append(')') }

  override fun fromJson(reader: JsonReader): LibrarySearchResultDto {
    reader.beginObject()
    var resource: ResourceInfoDto? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here as unexpectedNull instead of reaching the
          // missing-property check below.
          resource = resourceInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource",
              "resource", reader)
        }
      }
    }
    reader.endObject()
    // Absence of resource is reported only here, after endObject has consumed the whole object.
    var result = LibrarySearchResultDto(
        resource = resource ?: throw Util.missingProperty("resource", "resource", reader))
    return result
  }

  override fun toJson(writer: JsonWriter, value_: LibrarySearchResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    resourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.endObject()
  }
}
