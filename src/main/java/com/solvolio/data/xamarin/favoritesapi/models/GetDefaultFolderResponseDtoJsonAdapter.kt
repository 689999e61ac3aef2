/*
 * Reads and writes GetDefaultFolderResponseDto, a JSON object with one required folder object.
 * fromJson hands the nested object to a FavoriteFolderDto adapter obtained from Moshi and skips
 * any other key. It fails if folder is null or absent. toJson writes the single folder key through
 * the same adapter.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GetDefaultFolderResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDefaultFolderResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("folder")

    private val favoriteFolderDtoAdapter: JsonAdapter<FavoriteFolderDto> =
        moshi.adapter(FavoriteFolderDto::class.java, emptySet(), "folder")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("GetDefaultFolderResponseDto").append(')') }

    @Suppress("UNCHECKED_CAST", "ReturnCount")
    override fun fromJson(reader: JsonReader): GetDefaultFolderResponseDto {
        var folder: FavoriteFolderDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here with unexpectedNull, and a missing key is caught
                // after the loop by missingProperty.
                0 -> folder = favoriteFolderDtoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("folder", "folder", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetDefaultFolderResponseDto(
            folder = folder ?: throw missingProperty("folder", "folder", reader)
        )
    }

    /**
     * Null values are rejected rather than written; callers that need null support must wrap the
     * adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: GetDefaultFolderResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folder")
        favoriteFolderDtoAdapter.toJson(writer, value_.folder)
        writer.endObject()
    }
}
