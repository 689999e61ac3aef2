/*
 * Converts BrowseInfo to and from a JSON object with one selectedTerms array, delegating the list
 * itself to a Moshi adapter for List<BrowseTerm>.
 */
package com.solvolio.utility.navigation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BrowseInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BrowseInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selectedTerms")

  private val listOfBrowseTermAdapter: JsonAdapter<List<BrowseTerm>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BrowseTerm::class.java),
      emptySet(), "selectedTerms")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BrowseInfo").append(')') }

  override fun fromJson(reader: JsonReader): BrowseInfo {
    var selectedTerms: List<BrowseTerm>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the field's index in options, which is 0 for selectedTerms, or -1 for
      // any unmatched name.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws at once. If the field appears twice, the later value
            // replaces the earlier one.
            selectedTerms = listOfBrowseTermAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "selectedTerms", "selectedTerms", reader)
        }
        -1 -> {
          // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A selectedTerms field that never appeared throws here, because the data class requires a
    // non-null list.
    return BrowseInfo(
        selectedTerms = selectedTerms ?: throw Util.missingProperty("selectedTerms",
          "selectedTerms", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BrowseInfo?) {
    // Null values are rejected outright; wrapping the adapter with nullSafe() makes it write JSON
    // null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedTerms")
    listOfBrowseTermAdapter.toJson(writer, value.selectedTerms)
    writer.endObject()
  }
}
