/*
 * Converts CreateFolderResponseDto to and from a JSON object whose single folder field is handled
 * by the FavoriteFolderDto adapter obtained from Moshi. Unknown names are skipped, and folder must
 * be present and non-null.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateFolderResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateFolderResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("folder")

    private val favoriteFolderDtoAdapter: JsonAdapter<FavoriteFolderDto> = moshi.adapter<FavoriteFolderDto>(FavoriteFolderDto::class.java,
            emptySet<Annotation>(), "folder")

    override fun fromJson(reader: JsonReader): CreateFolderResponseDto {
        var folder: FavoriteFolderDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once; a missing key is caught only after endObject,
                // when folder is still null.
                0 -> folder = favoriteFolderDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("folder", "folder", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateFolderResponseDto(
            folder = folder ?: throw Util.missingProperty("folder", "folder", reader)
        )
    }

    /**
     * Writes only the folder field, so any unknown names skipped in fromJson do not survive a
     * round trip.
     */
    override fun toJson(writer: JsonWriter, value: CreateFolderResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folder")
        favoriteFolderDtoAdapter.toJson(writer, value.folder)

        writer.endObject()
    }

    /**
     * Capacity 45 is the 21-character prefix, the 23-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CreateFolderResponseDto").append(')')
    }
}
