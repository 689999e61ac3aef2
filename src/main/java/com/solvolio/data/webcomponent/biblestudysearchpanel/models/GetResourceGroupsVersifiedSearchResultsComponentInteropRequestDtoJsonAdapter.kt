/*
 * Converts GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto to and from a JSON
 * object with three required keys. fromJson collects each value into a local nullable variable and
 * builds the DTO once the object ends, throwing if any key was never seen. No property has a
 * default, so it always calls the constructor directly and needs no mask or reflection.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("searchId", "viewKind", "next")
  /**
   * One String adapter serves both "searchId" and "next".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  private val versifiedSearchResultsViewKindAdapter: JsonAdapter<VersifiedSearchResultsViewKind> =
      moshi.adapter(VersifiedSearchResultsViewKind::class.java, emptySet(), "viewKind")

  override fun toString(): String = buildString(87) {
      append("GeneratedJsonAdapter(").append("GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto").append(')')
    }

  override fun fromJson(reader: JsonReader):
      GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto {
    reader.beginObject()
    var searchId: String? = null
    var viewKind: VersifiedSearchResultsViewKind? = null
    var next: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here with unexpectedNull, which is
        // kept apart from a key that is missing entirely.
        0 -> searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
            "searchId", reader)
        1 -> viewKind = versifiedSearchResultsViewKindAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("viewKind", "viewKind", reader)
        2 -> next = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("next", "next",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any variable still null here means its key never appeared, so missingProperty is thrown. A
    // duplicate key simply overwrites the earlier value.
    return GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto(
        searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
        viewKind = viewKind ?: throw Util.missingProperty("viewKind", "viewKind", reader),
        next = next ?: throw Util.missingProperty("next", "next", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through its own adapter.
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("viewKind")
    versifiedSearchResultsViewKindAdapter.toJson(writer, value_.viewKind)
    writer.name("next")
    stringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
