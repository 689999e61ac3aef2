/*
 * Maps SetAdditionalVersionsHostInteropRequestDto to and from a JSON object with a single required
 * "resources" array, reading each element through the ResourceInfoDto adapter. Reading accepts the
 * key in any position, ignores other keys, and rejects a null or absent list.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SetAdditionalVersionsHostInteropRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetAdditionalVersionsHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resources")
  /**
   * Types.newParameterizedType builds List<ResourceInfoDto>, so Moshi supplies a collection
   * adapter that reads each element with the ResourceInfoDto adapter; the bare List class would
   * lose the element type.
   */
  private val listOfResourceInfoDtoAdapter: JsonAdapter<List<ResourceInfoDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceInfoDto::class.java),
      emptySet(), "resources")

  /**
   * Capacity 64 is the exact length: 21 characters of prefix, 42 of class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("SetAdditionalVersionsHostInteropRequestDto")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): SetAdditionalVersionsHostInteropRequestDto {
    reader.beginObject()
    var resources1: List<ResourceInfoDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present "resources": null fails here with unexpectedNull, while an empty array []
        // passes and yields an empty list.
        0 -> resources1 = listOfResourceInfoDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resources", "resources", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // resources1 is still null only when the key never appeared, and that case is reported as a
    // missing property.
    return SetAdditionalVersionsHostInteropRequestDto(
      resources = resources1 ?: throw Util.missingProperty("resources", "resources", 
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SetAdditionalVersionsHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resources")
    listOfResourceInfoDtoAdapter.toJson(writer, value_.resources)
    writer.endObject()
  }
}
