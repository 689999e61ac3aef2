/*
 * Reads and writes the request DTO as a JSON object with keys searchId and resourceGroups, handing
 * each value to an adapter fetched from Moshi at construction. Neither property has a default, so
 * reading needs no mask. Values collect into nullable locals. An explicit null fails at once, and
 * a key that never appears fails after the object closes. Unknown keys are skipped, and a repeated
 * key keeps its last value.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto>()
    {
  /**
   * The index in this list is what selectName returns below: 0 for searchId, 1 for resourceGroups,
   * -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "resourceGroups")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  /**
   * Built with Types.newParameterizedType so Moshi can find the adapter for the list's element
   * type.
   */
  private val listOfAdditionalVersionPreviewsRequestResourceGroupDtoAdapter:
      JsonAdapter<List<AdditionalVersionPreviewsRequestResourceGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdditionalVersionPreviewsRequestResourceGroupDto::class.java), emptySet(), "resourceGroups")

  override fun toString(): String = buildString(98) {
      append("GeneratedJsonAdapter(").append("GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto").append(')') }

  override fun fromJson(reader: JsonReader):
      GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto {
    var searchId: String? = null
    var resourceGroups: List<AdditionalVersionPreviewsRequestResourceGroupDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here via unexpectedNull, which names the property and the reader's
        // path.
        0 -> searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
            "searchId", reader)
        1 -> resourceGroups = listOfAdditionalVersionPreviewsRequestResourceGroupDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceGroups", "resourceGroups", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys can only be detected after the whole object is read, because the keys may
    // arrive in any order. For example, an object holding only searchId throws missingProperty for
    // resourceGroups.
    reader.endObject()
    return GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto(
        searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
        resourceGroups = resourceGroups ?: throw Util.missingProperty("resourceGroups",
            "resourceGroups", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value: GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      // Keys are written in a fixed order, searchId first, whatever order they were read in.
      writer.beginObject()
      writer.name("searchId")
      stringAdapter.toJson(writer, value.searchId)
      writer.name("resourceGroups")
      listOfAdditionalVersionPreviewsRequestResourceGroupDtoAdapter.toJson(writer,
          value.resourceGroups)
      writer.endObject()
  }
}
