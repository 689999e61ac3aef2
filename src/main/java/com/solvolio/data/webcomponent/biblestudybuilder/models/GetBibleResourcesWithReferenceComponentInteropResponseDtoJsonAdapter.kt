/*
 * Converts between JSON objects and GetBibleResourcesWithReferenceComponentInteropResponseDto with
 * Moshi, reading and writing one required key, resources. Both directions hand the list and its
 * elements to a list adapter that the Moshi instance supplies at construction. Element encoding
 * therefore follows whatever adapter Moshi resolves for BibleResourceDto.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetBibleResourcesWithReferenceComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetBibleResourcesWithReferenceComponentInteropResponseDto>() {
  /**
   * selectName returns index 0 of these names for resources, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resources")

  private val listOfBibleResourceDtoAdapter: JsonAdapter<List<BibleResourceDto>> =
      moshi.adapter<List<BibleResourceDto>>(Types.newParameterizedType(List::class.java, BibleResourceDto::class.java),
      emptySet(), "resources")

  override fun toString(): String = buildString(79) {
      append("GeneratedJsonAdapter(").append("GetBibleResourcesWithReferenceComponentInteropResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetBibleResourcesWithReferenceComponentInteropResponseDto {
    var resources: List<BibleResourceDto>? = null
    reader.beginObject()
    // A resources key holding JSON null throws at once, while an absent key is caught only after
    // the loop and throws missingProperty. If the key repeats, the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resources =
            listOfBibleResourceDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resources", "resources",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetBibleResourcesWithReferenceComponentInteropResponseDto(
        resources = resources ?: throw Util.missingProperty("resources", "resources", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetBibleResourcesWithReferenceComponentInteropResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resources")
    listOfBibleResourceDtoAdapter.toJson(writer, value_.resources)
    writer.endObject()
  }
}
