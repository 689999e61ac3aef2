/*
 * Converts AdditionalVersionPreviewsRequestResourceGroupDto to and from JSON through Moshi. It
 * hands the string and the list of search results to adapters taken from the Moshi instance at
 * construction. Reading collects each known field into a nullable local, skips unknown names, and
 * builds the DTO only after the object closes, so field order in the input does not matter.
 * Writing always emits resourceId, then results.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdditionalVersionPreviewsRequestResourceGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdditionalVersionPreviewsRequestResourceGroupDto>() {
  /**
   * Index order matters: selectName returns 0 for resourceId and 1 for results, matching the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val listOfAdditionalVersionPreviewsRequestSearchResultDtoAdapter:
      JsonAdapter<List<AdditionalVersionPreviewsRequestSearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdditionalVersionPreviewsRequestSearchResultDto::class.java), emptySet(), "results")

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsRequestResourceGroupDto")
      append(')')
    }

  override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsRequestResourceGroupDto {
    var resourceId: String? = null
    var results: List<AdditionalVersionPreviewsRequestSearchResultDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value. An explicit JSON null throws unexpectedNull
      // at once, so {"resourceId":null} fails before results is read.
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        1 -> results = listOfAdditionalVersionPreviewsRequestSearchResultDtoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("results", "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is reported here through missingProperty, so {"resourceId":"a"} on
    // its own fails for results.
    return AdditionalVersionPreviewsRequestResourceGroupDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdditionalVersionPreviewsRequestResourceGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("results")
    listOfAdditionalVersionPreviewsRequestSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
