/*
 * Converts GetFavoritesResponseDto to and from a JSON object with one key, favorites, whose list
 * is handled by the Moshi adapter for List<FavoriteItemDto>. Reading skips unknown keys along with
 * their values. If the key repeats, the last favorites value is kept. Reading fails if the key is
 * absent or null, and writing always emits the one key.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetFavoritesResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetFavoritesResponseDto>() {
    /**
     * selectName returns 0 for favorites and -1 for any other name, so the when below needs no
     * other branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("favorites")

    private val listOfFavoriteItemDtoAdapter: JsonAdapter<List<FavoriteItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteItemDto::class.java),
            emptySet(), "favorites")

    override fun fromJson(reader: JsonReader): GetFavoritesResponseDto {
        var favorites: List<FavoriteItemDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    favorites = listOfFavoriteItemDtoAdapter.fromJson(reader)
                    // An explicit JSON null fails here with its own message, separate from the
                    // missing-key failure raised when the object is built below.
                    if (favorites == null) {
                        throw Util.unexpectedNull("favorites", "favorites",
                            reader)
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
        return GetFavoritesResponseDto(
            favorites = favorites ?: throw Util.missingProperty("favorites", "favorites", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetFavoritesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favorites")
        listOfFavoriteItemDtoAdapter.toJson(writer, value_.favorites)
        writer.endObject()
    }

    /**
     * The capacity of 45 is 21 characters for the prefix, 23 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetFavoritesResponseDto").append(')')
    }
}
