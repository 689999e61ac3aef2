/*
 * Converts AdditionalVersionPreviewsResponseResourceGroupDto to and from a JSON object with the
 * keys resourceId and results. Neither property has a default, so fromJson needs no bit mask or
 * reflective constructor. It gathers both values, skips unknown keys and calls the constructor
 * once the object is closed. Each element of results goes through the adapter Moshi provides for
 * AdditionalVersionPreviewsResponseSearchResultDto.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdditionalVersionPreviewsResponseResourceGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdditionalVersionPreviewsResponseResourceGroupDto>() {
  /**
   * resourceId maps to index 0 and results to index 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val listOfAdditionalVersionPreviewsResponseSearchResultDtoAdapter:
      JsonAdapter<List<AdditionalVersionPreviewsResponseSearchResultDto>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          AdditionalVersionPreviewsResponseSearchResultDto::class.java), emptySet(), "results")

  /**
   * 71 is 21 characters of prefix, 49 of class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(")
      append("AdditionalVersionPreviewsResponseResourceGroupDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader):
      AdditionalVersionPreviewsResponseResourceGroupDto? {
    var resourceId: String? = null
    var results: List<AdditionalVersionPreviewsResponseSearchResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)

        // An explicit null for results throws unexpectedNull, while an empty array is accepted as
        // an empty list.
        1 -> results = listOfAdditionalVersionPreviewsResponseSearchResultDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("results", "results", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after endObject, so an absent resourceId or results throws
    // missingProperty at this point.
    return AdditionalVersionPreviewsResponseResourceGroupDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override
      fun toJson(writer: JsonWriter,
      value_: AdditionalVersionPreviewsResponseResourceGroupDto?) {
    // A null group is rejected; wrap this adapter with nullSafe() to allow JSON null.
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
