/*
 * Converts StateSaver.StateDto to and from a JSON object with the fields facetTerms and
 * searchFilter. Field values go through a list-of-FacetTerm adapter and a String adapter, both
 * taken from the supplied Moshi at construction. Reading accepts the fields in any order, skips
 * unknown names, and requires both fields to be present and non-null. Writing always emits both
 * fields, with facetTerms first.
 */
package com.solvolio.commonlogos.library.resources.presenter

import com.solvolio.commonlogos.library.resources.facet.model.FacetTerm
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StateSaver_StateDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StateSaver.StateDto>() {
  /**
   * The option order sets the indices, so selectName returns 0 for facetTerms, 1 for searchFilter
   * and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("facetTerms", "searchFilter")

  private val listOfFacetTermAdapter: JsonAdapter<List<FacetTerm>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FacetTerm::class.java), emptySet(),
      "facetTerms")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchFilter")

  /**
   * The capacity hint of 41 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 19
   * for the type name and 1 for ")".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StateSaver.StateDto").append(')') }

  public override fun fromJson(reader: JsonReader): StateSaver.StateDto? {
    var facetTerms: List<FacetTerm>? = null
    var searchFilter: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a field appears twice, the later value wins, because each branch simply reassigns the
      // variable.
      when (reader.selectName(options)) {
        // An explicit JSON null for a known field fails here at once, rather than leaving the
        // variable null.
        0 -> facetTerms = listOfFacetTermAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facetTerms", "facetTerms",
            reader)
        1 -> searchFilter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchFilter",
            "searchFilter", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared is reported only after the whole object has been read. For
    // example, {"searchFilter":"x"} fails on facetTerms, and if both fields are missing,
    // facetTerms is reported first.
    return StateSaver.StateDto(
        facetTerms = facetTerms ?: throw Util.missingProperty("facetTerms", "facetTerms", reader),
        searchFilter = searchFilter ?: throw Util.missingProperty("searchFilter", "searchFilter",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StateSaver.StateDto?) {
    // StateSaver always passes a newly built DTO, so this branch is not reached from saveState.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facetTerms")
    listOfFacetTermAdapter.toJson(writer, value_.facetTerms)
    writer.name("searchFilter")
    stringAdapter.toJson(writer, value_.searchFilter)
    writer.endObject()
  }
}
