/*
 * Moshi adapter for AdditionalVersionPreviewsResponseResourceGroupDto, whose two properties are
 * both required and have no defaults, so it needs no mask or reflective constructor. fromJson
 * reads resourceId and the results list in any order, skips unknown keys and calls the constructor
 * directly. toJson writes the same two names. Each element of results is handled by whatever
 * adapter Moshi supplies for AdditionalVersionPreviewsResponseSearchResultDto.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AdditionalVersionPreviewsResponseResourceGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdditionalVersionPreviewsResponseResourceGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  /**
   * Built with Types.newParameterizedType so that Moshi resolves the element type of the list
   * rather than a raw List; an empty JSON array becomes an empty list.
   */
  private val listOfAdditionalVersionPreviewsResponseSearchResultDtoAdapter:
      JsonAdapter<List<AdditionalVersionPreviewsResponseSearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdditionalVersionPreviewsResponseSearchResultDto::class.java), emptySet(), "results")

  /**
   * 71 = 21 prefix characters + 49 of class name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsResponseResourceGroupDto")
      append(')') }

  override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsResponseResourceGroupDto {
    var resourceId: String? = null
    var results: List<AdditionalVersionPreviewsResponseSearchResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
                "resourceId", reader)
        }
        // A JSON null for results throws unexpectedNull here; a missing key is only caught after
        // endObject, by missingProperty in the constructor call.
        1 -> {
            results = listOfAdditionalVersionPreviewsResponseSearchResultDtoAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("results", "results", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdditionalVersionPreviewsResponseResourceGroupDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null; wrapping this adapter with
   * nullSafe() allows it.
   */
  override fun toJson(writer: JsonWriter, value_: AdditionalVersionPreviewsResponseResourceGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("results")
    listOfAdditionalVersionPreviewsResponseSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
