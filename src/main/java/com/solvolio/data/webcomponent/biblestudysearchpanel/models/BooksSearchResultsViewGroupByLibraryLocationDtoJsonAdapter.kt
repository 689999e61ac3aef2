/*
 * Converts a BooksSearchResultsViewGroupByLibraryLocationDto to and from a JSON object that has
 * one required key, libraryLocationGroups, and the list elements are handled by an adapter taken
 * from the Moshi instance passed in. fromJson reads keys in any order, ignores unknown ones, and
 * builds the object only after the whole JSON object has been read. toJson writes the single key
 * back. Neither method accepts null for the list or for the object itself.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BooksSearchResultsViewGroupByLibraryLocationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BooksSearchResultsViewGroupByLibraryLocationDto>() {
    /**
     * selectName returns index 0 for libraryLocationGroups and -1 for any other name, and the when
     * branches in fromJson switch on these values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("libraryLocationGroups")

    private val listOfBooksSearchResultsLibraryLocationGroupDtoAdapter:
            JsonAdapter<List<BooksSearchResultsLibraryLocationGroupDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BooksSearchResultsLibraryLocationGroupDto::class.java), emptySet(), "libraryLocationGroups")

    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("BooksSearchResultsViewGroupByLibraryLocationDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BooksSearchResultsViewGroupByLibraryLocationDto {
        var libraryLocationGroups1: List<BooksSearchResultsLibraryLocationGroupDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If libraryLocationGroups appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // libraryLocationGroups
                    libraryLocationGroups1 = listOfBooksSearchResultsLibraryLocationGroupDtoAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here with unexpectedNull, while a key that
                    // never appears is caught after endObject with missingProperty.
                    if (libraryLocationGroups1 == null) {
                        throw Util.unexpectedNull("libraryLocationGroups", "libraryLocationGroups", reader)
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
        if (libraryLocationGroups1 == null) {
            throw Util.missingProperty("libraryLocationGroups", "libraryLocationGroups", reader)
        }
        return BooksSearchResultsViewGroupByLibraryLocationDto(
            libraryLocationGroups1
        )
    }

    override fun toJson(writer: JsonWriter, value_: BooksSearchResultsViewGroupByLibraryLocationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("libraryLocationGroups")
        listOfBooksSearchResultsLibraryLocationGroupDtoAdapter.toJson(writer, value_.libraryLocationGroups)
        writer.endObject()
    }
}
