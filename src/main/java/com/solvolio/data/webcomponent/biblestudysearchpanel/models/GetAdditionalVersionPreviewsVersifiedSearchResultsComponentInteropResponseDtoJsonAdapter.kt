/*
 * Maps the response DTO to and from a JSON object with one required key, resourceGroups. A Moshi
 * adapter for a List of AdditionalVersionPreviewsResponseResourceGroupDto handles the list.
 * Parsing loops over the object's names, skips any other key, and throws if the list is null or
 * never appears. Writing emits the one key and hands the list to the same adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropResponseDto>()
    {
  /**
   * selectName returns 0 for resourceGroups and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups")

  private val
      listOfAdditionalVersionPreviewsResponseResourceGroupDtoAdapter:
      JsonAdapter<List<AdditionalVersionPreviewsResponseResourceGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdditionalVersionPreviewsResponseResourceGroupDto::class.java), emptySet(),
      "resourceGroups")

  override fun toString(): String = buildString(99) {
      append("GeneratedJsonAdapter(").append("GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropResponseDto").append(')') }

  override fun fromJson(reader: JsonReader):
      GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropResponseDto {
    var resourceGroups:
        List<AdditionalVersionPreviewsResponseResourceGroupDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here rather than being stored. An empty array is accepted as an empty
        // list.
        0 -> resourceGroups =
            listOfAdditionalVersionPreviewsResponseResourceGroupDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resourceGroups", "resourceGroups", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, resourceGroups is still null and missingProperty throws, as for
    // {} or {"other":1}.
    return GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropResponseDto(
        resourceGroups = resourceGroups ?: throw Util.missingProperty("resourceGroups",
            "resourceGroups", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropResponseDto?) {
      // A null top-level value throws NullPointerException instead of producing JSON null.
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("resourceGroups")
      listOfAdditionalVersionPreviewsResponseResourceGroupDtoAdapter.toJson(writer,
          value.resourceGroups)
      writer.endObject()
  }
}
