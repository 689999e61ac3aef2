/*
 * Converts BooksSearchResultsGroupByLibraryLocationSettingsDto to and from a JSON object whose
 * only key is expandedLibraryLocations, a list read and written through a Moshi list adapter.
 * Since no parameter has a default, it needs no bit mask or constructor cache and calls the
 * constructor directly.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BooksSearchResultsGroupByLibraryLocationSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BooksSearchResultsGroupByLibraryLocationSettingsDto>() {
  /**
   * The single key maps to index 0; every other name gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expandedLibraryLocations")

  private val listOfLibraryLocationAdapter: JsonAdapter<List<LibraryLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LibraryLocation::class.java),
      emptySet(), "expandedLibraryLocations")

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsGroupByLibraryLocationSettingsDto").append(')')
  }

  override
      fun fromJson(reader: JsonReader): BooksSearchResultsGroupByLibraryLocationSettingsDto {
    var expandedLibraryLocations0: List<LibraryLocation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null list throws here, while an empty array is accepted as an empty list; a
          // repeated key keeps the last value.
          expandedLibraryLocations0 = listOfLibraryLocationAdapter.fromJson(reader) ?: throw
              com.squareup.moshi.internal.Util.unexpectedNull("expandedLibraryLocations",
              "expandedLibraryLocations", reader)
        }
      }
    }
    reader.endObject()
    // Throws if the key never appeared, because the list has no default.
    return BooksSearchResultsGroupByLibraryLocationSettingsDto(
      expandedLibraryLocations = expandedLibraryLocations0 ?: throw
          com.squareup.moshi.internal.Util.missingProperty("expandedLibraryLocations",
          "expandedLibraryLocations", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: BooksSearchResultsGroupByLibraryLocationSettingsDto?) {
    // A null value cannot be written here; callers that need nulls wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expandedLibraryLocations")
    listOfLibraryLocationAdapter.toJson(writer, value_.expandedLibraryLocations)
    writer.endObject()
  }
}
