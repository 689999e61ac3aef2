/*
 * Converts BooksSearchResultsLibraryLocationGroupDto to and from a JSON object, using nested
 * adapters for the LibraryLocation, the nullable Boolean and the BooksSearchResultsGroupDto.
 * fromJson rejects an explicit null for libraryLocation or data as soon as that value is read. It
 * reports either key as missing only after the whole object has been consumed. Only
 * includeResultSummaryOnCollapsedHeader has a default, so it alone is tracked in the mask that
 * chooses the constructor.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BooksSearchResultsLibraryLocationGroupDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<BooksSearchResultsLibraryLocationGroupDto>() {
  private val options: JsonReader.Options =
          JsonReader.Options.of("libraryLocation", "includeResultSummaryOnCollapsedHeader", "data")

  private val libraryLocationAdapter: JsonAdapter<LibraryLocation> =
          moshi.adapter(LibraryLocation::class.java, emptySet(), "libraryLocation")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
          moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeResultSummaryOnCollapsedHeader")

  private val booksSearchResultsGroupDtoAdapter: JsonAdapter<BooksSearchResultsGroupDto> =
          moshi.adapter(BooksSearchResultsGroupDto::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsLibraryLocationGroupDto>? = null

  override fun toString(): String =
          buildString(63) {
            append("GeneratedJsonAdapter(").append("BooksSearchResultsLibraryLocationGroupDto")
                    .append(')')
          }

  override fun fromJson(reader: JsonReader): BooksSearchResultsLibraryLocationGroupDto? {
    // Presence of the required keys is checked through these nullable locals rather than through
    // the mask.
    var _libraryLocation: LibraryLocation? = null
    var _includeResultSummaryOnCollapsedHeader: Boolean? = null
    var `_data`: BooksSearchResultsGroupDto? = null
    // Only bit 0x2 is ever cleared, because the other two properties are required and have no
    // default to select.
    var `_doneMask`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _libraryLocation = libraryLocationAdapter.fromJson(reader)
          // A JSON null here fails immediately with unexpectedNull, which names both the property
          // and the JSON key.
          if (_libraryLocation == null) {
            throw Util.unexpectedNull("libraryLocation", "libraryLocation", reader)
          }
        }
        1 -> {
          _includeResultSummaryOnCollapsedHeader = nullableBooleanAdapter.fromJson(reader)
          `_doneMask` = `_doneMask` and 0x2.inv()
        }
        2 -> {
          `_data` = booksSearchResultsGroupDtoAdapter.fromJson(reader)
          if (`_data` == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means the Boolean key was present, so the primary constructor receives its value,
    // possibly null, directly.
    return if (`_doneMask` == 0xfffffffd.toInt()) {
      BooksSearchResultsLibraryLocationGroupDto(
              _libraryLocation ?: throw Util.missingProperty("libraryLocation", "libraryLocation",
                      reader),
              _includeResultSummaryOnCollapsedHeader,
              `_data` ?: throw Util.missingProperty("data_", "data", reader),
      )
    } else {
      // Reached when the Boolean key is absent. The mask still has bit 0x2 set, so the
      // default-argument constructor substitutes the null default. The constructor is cached in
      // constructorRef after the first reflective lookup.
      val localConstructorRef = this.constructorRef
              ?: BooksSearchResultsLibraryLocationGroupDto::class.java.getDeclaredConstructor(
              LibraryLocation::class.java, Boolean::class.javaObjectType,
              BooksSearchResultsGroupDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructorRef.newInstance(
              _libraryLocation ?: throw Util.missingProperty("libraryLocation", "libraryLocation",
                      reader),
              _includeResultSummaryOnCollapsedHeader,
              `_data` ?: throw Util.missingProperty("data_", "data", reader),
              `_doneMask`,
              null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BooksSearchResultsLibraryLocationGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("libraryLocation")
    libraryLocationAdapter.toJson(writer, value_.libraryLocation)
    writer.name("includeResultSummaryOnCollapsedHeader")
    // The Boolean key is written even when its value is null. Whether null appears in the output
    // depends on the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.includeResultSummaryOnCollapsedHeader)
    writer.name("data")
    booksSearchResultsGroupDtoAdapter.toJson(writer, value_.`data`)
    writer.endObject()
  }
}
