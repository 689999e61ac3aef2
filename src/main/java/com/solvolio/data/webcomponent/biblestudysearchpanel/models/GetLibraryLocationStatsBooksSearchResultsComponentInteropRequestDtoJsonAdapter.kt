/*
 * Converts between JSON objects and
 * GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto with Moshi, passing searchId
 * to a string adapter and libraryLocation to the LibraryLocation adapter. Both fields are required
 * on read, unknown keys are skipped, and toJson always writes both in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("Unused")
public class GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto>() {
  /**
   * Indices here match the branches of the when in fromJson, so the order must stay the same.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "libraryLocation")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "searchId")

  private val libraryLocationAdapter: JsonAdapter<LibraryLocation> =
      moshi.adapter(LibraryLocation::class.java, emptySet(), "libraryLocation")

  override fun toString(): String = buildString(89) {
      append("GeneratedJsonAdapter(").append("GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader):
      GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto? {
    var searchId: String? = null
    var libraryLocation: LibraryLocation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for either field fails at once with unexpectedNull; a repeated key overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId",
            "searchId", reader)
        1 -> libraryLocation = libraryLocationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("libraryLocation",
            "libraryLocation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither field has a default, so the constructor is called directly; a field never seen in
    // the object fails here with missingProperty.
    return GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto(
        searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
        libraryLocation = libraryLocation ?: throw Util.missingProperty("libraryLocation",
            "libraryLocation", reader))
  }

  override fun toJson(writer: JsonWriter,
      value_: GetLibraryLocationStatsBooksSearchResultsComponentInteropRequestDto?) {
    // Rejects a null DTO; wrap this adapter with nullSafe() to write a JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("libraryLocation")
    libraryLocationAdapter.toJson(writer, value_.libraryLocation)
    writer.endObject()
  }
}
