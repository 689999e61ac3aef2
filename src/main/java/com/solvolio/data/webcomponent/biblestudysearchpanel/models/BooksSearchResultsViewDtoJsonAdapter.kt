/*
 * Moshi adapter that converts BooksSearchResultsViewDto to and from JSON field by field. While
 * reading, each key is matched by index through the options table, and its value goes to the
 * adapter for that property's type. Unknown keys are skipped, and absent keys leave their property
 * null. The author, type and series fields all share one metadata adapter. Writing calls name for
 * all six properties in a fixed order and passes each value, null included, to the matching nested
 * adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BooksSearchResultsViewDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BooksSearchResultsViewDto>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0 for "none"
   * through 5 for "libraryLocation", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("none", "book", "author", "type",
      "series", "libraryLocation")

  private val nullableBooksSearchResultsViewGroupByNoneDtoAdapter:
      JsonAdapter<BooksSearchResultsViewGroupByNoneDto?> =
      moshi.adapter(BooksSearchResultsViewGroupByNoneDto::class.java, emptySet(), "none")

  private val nullableBooksSearchResultsViewGroupByBookDtoAdapter:
      JsonAdapter<BooksSearchResultsViewGroupByBookDto?> =
      moshi.adapter(BooksSearchResultsViewGroupByBookDto::class.java, emptySet(), "book")

  /**
   * Shared by author, type and series; "author" is only the field name passed to Moshi for this
   * lookup.
   */
  private val nullableBooksSearchResultsViewGroupByMetadataDtoAdapter:
      JsonAdapter<BooksSearchResultsViewGroupByMetadataDto?> =
      moshi.adapter(BooksSearchResultsViewGroupByMetadataDto::class.java, emptySet(), "author")

  private val nullableBooksSearchResultsViewGroupByLibraryLocationDtoAdapter:
      JsonAdapter<BooksSearchResultsViewGroupByLibraryLocationDto?> =
      moshi.adapter(BooksSearchResultsViewGroupByLibraryLocationDto::class.java, emptySet(),
          "libraryLocation")

  /**
   * Capacity 47 is exactly the built length: 21 characters for "GeneratedJsonAdapter(", 25 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsViewDto").append(')') }

  public override fun fromJson(reader: JsonReader): BooksSearchResultsViewDto {
    var none: BooksSearchResultsViewGroupByNoneDto? = null
    var book: BooksSearchResultsViewGroupByBookDto? = null
    var author: BooksSearchResultsViewGroupByMetadataDto? = null
    var type: BooksSearchResultsViewGroupByMetadataDto? = null
    var series: BooksSearchResultsViewGroupByMetadataDto? = null
    var libraryLocation: BooksSearchResultsViewGroupByLibraryLocationDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // Every property is nullable with no required check, so an explicit JSON null and a
        // missing key both end as null.
        0 -> none = nullableBooksSearchResultsViewGroupByNoneDtoAdapter.fromJson(reader)
        1 -> book = nullableBooksSearchResultsViewGroupByBookDtoAdapter.fromJson(reader)
        2 -> author = nullableBooksSearchResultsViewGroupByMetadataDtoAdapter.fromJson(reader)
        3 -> type = nullableBooksSearchResultsViewGroupByMetadataDtoAdapter.fromJson(reader)
        4 -> series = nullableBooksSearchResultsViewGroupByMetadataDtoAdapter.fromJson(reader)
        5 -> libraryLocation =
            nullableBooksSearchResultsViewGroupByLibraryLocationDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName consumes the key and skipValue its whole value,
          // including nested objects, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BooksSearchResultsViewDto(
        none = none,
        book = book,
        author = author,
        type = type,
        series = series,
        libraryLocation = libraryLocation
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BooksSearchResultsViewDto?) {
    // The DTO itself must be non-null; a null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("none")
    nullableBooksSearchResultsViewGroupByNoneDtoAdapter.toJson(writer, value_.none)
    writer.name("book")
    nullableBooksSearchResultsViewGroupByBookDtoAdapter.toJson(writer, value_.book)
    writer.name("author")
    nullableBooksSearchResultsViewGroupByMetadataDtoAdapter.toJson(writer, value_.author)
    writer.name("type")
    nullableBooksSearchResultsViewGroupByMetadataDtoAdapter.toJson(writer, value_.type)
    writer.name("series")
    nullableBooksSearchResultsViewGroupByMetadataDtoAdapter.toJson(writer, value_.series)
    writer.name("libraryLocation")
    nullableBooksSearchResultsViewGroupByLibraryLocationDtoAdapter.toJson(writer,
        value_.libraryLocation)
    writer.endObject()
  }
}
