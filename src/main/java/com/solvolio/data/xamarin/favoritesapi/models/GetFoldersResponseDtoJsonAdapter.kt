/*
 * Reads and writes GetFoldersResponseDto as a JSON object whose only recognised key is folders,
 * handing the list itself to the Moshi adapter for List<FavoriteFolderDto>. Reading walks every
 * name in the object and skips unknown keys. It fails unless folders appeared with a non-null
 * value, and if the key repeats, the last value wins.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetFoldersResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetFoldersResponseDto>() {
    /**
     * Index 0 maps to folders; every other name yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("folders")

    private val listOfFavoriteFolderDtoAdapter: JsonAdapter<List<FavoriteFolderDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteFolderDto::class.java),
            emptySet(), "folders")

    override fun fromJson(reader: JsonReader): GetFoldersResponseDto {
        var folders: List<FavoriteFolderDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    folders = listOfFavoriteFolderDtoAdapter.fromJson(reader)
                    if (folders == null) {
                        throw Util.unexpectedNull("folders", "folders", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the missing-key check, so an incomplete object is fully
        // consumed before the error is thrown.
        reader.endObject()
        return GetFoldersResponseDto(
            folders = folders ?: throw Util.missingProperty("folders", "folders", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetFoldersResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folders")
        listOfFavoriteFolderDtoAdapter.toJson(writer, value_.folders)
        writer.endObject()
    }

    /**
     * The capacity of 43 is 21 for the prefix, 21 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GetFoldersResponseDto").append(')')
    }
}
