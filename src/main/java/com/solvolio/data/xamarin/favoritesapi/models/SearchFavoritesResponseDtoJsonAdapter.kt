/*
 * Converts SearchFavoritesResponseDto to and from a JSON object whose only field, "favorites", is
 * a list decoded by a Moshi adapter for FavoriteItemDto. fromJson requires the key to be present
 * and its value to be non-null, skips any other names, and builds the DTO only after the object
 * has closed. toJson writes the single field through the same list adapter.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchFavoritesResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchFavoritesResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("favorites")

    private val listOfFavoriteItemDtoAdapter: JsonAdapter<List<FavoriteItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FavoriteItemDto::class.java),
            emptySet(),
            "favorites",
        )

    override fun toString(): String = "GeneratedJsonAdapter(SearchFavoritesResponseDto)"

    override fun fromJson(reader: JsonReader): SearchFavoritesResponseDto {
        reader.beginObject()
        var favorites: List<FavoriteItemDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    favorites = listOfFavoriteItemDtoAdapter.fromJson(reader)
                    // An explicit JSON null is reported as an unexpected null here, which is a
                    // different error from the field being absent.
                    if (favorites == null)
                        throw Util.unexpectedNull("favorites", "favorites", reader)
                }
                -1 -> {
                    // Unknown keys are consumed with their values so that parsing can continue
                    // with the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Still null after the loop means the key never appeared, because an explicit null already
        // threw inside the loop.
        if (favorites == null)
            throw Util.missingProperty("favorites", "favorites", reader)
        return SearchFavoritesResponseDto(favorites = favorites)
    }

    override fun toJson(writer: JsonWriter, value_: SearchFavoritesResponseDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("favorites")
        listOfFavoriteItemDtoAdapter.toJson(writer, value_.favorites)
        writer.endObject()
    }
}
