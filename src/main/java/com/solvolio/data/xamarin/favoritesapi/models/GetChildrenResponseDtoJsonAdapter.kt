/*
 * Reads and writes GetChildrenResponseDto as a JSON object with folders and items arrays. Both
 * properties are required and have no defaults, so fromJson builds the object directly, with no
 * mask or reflection. Each list goes to an adapter that Moshi builds for the parameterized List
 * type, and that adapter handles the folder and item elements.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GetChildrenResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetChildrenResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("folders", "items")

    /**
     * Types.newParameterizedType carries the element type, so Moshi can choose an adapter for
     * FavoriteFolderDto elements.
     */
    private val listOfFavoriteFolderDtoAdapter: JsonAdapter<List<FavoriteFolderDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteFolderDto::class.java),
            emptySet(), "folders")

    private val listOfFavoriteItemDtoAdapter: JsonAdapter<List<FavoriteItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteItemDto::class.java),
            emptySet(), "items")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("GetChildrenResponseDto").append(')') }

    @Suppress("UNCHECKED_CAST", "ReturnCount")
    override fun fromJson(reader: JsonReader): GetChildrenResponseDto {
        var folders: List<FavoriteFolderDto>? = null
        var items: List<FavoriteItemDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either array fails at once, while an empty array is accepted and
                // gives an empty list.
                0 -> folders = listOfFavoriteFolderDtoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("folders", "folders", reader)
                1 -> items = listOfFavoriteItemDtoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so a missing key is reported only after the whole object has
        // been read, and folders is checked before items.
        return GetChildrenResponseDto(
            folders = folders ?: throw missingProperty("folders", "folders", reader),
            items = items ?: throw missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetChildrenResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folders")
        listOfFavoriteFolderDtoAdapter.toJson(writer, value_.folders)
        writer.name("items")
        listOfFavoriteItemDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
