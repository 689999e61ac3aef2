/*
 * Reads and writes CreateFavoriteResponseDto as a JSON object holding one favorite field. The
 * nested value is handed to the FavoriteItemDto adapter obtained from Moshi.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateFavoriteResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateFavoriteResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("favorite")

  /**
   * Resolved once at construction, so Moshi must be able to provide a FavoriteItemDto adapter when
   * this adapter is built.
   */
  private val favoriteItemDtoAdapter: JsonAdapter<FavoriteItemDto> =
      moshi.adapter(FavoriteItemDto::class.java, emptySet(), "favorite")

  override fun toString(): String = "GeneratedJsonAdapter(CreateFavoriteResponseDto)"

  override fun fromJson(reader: JsonReader): CreateFavoriteResponseDto {
    var favorite: FavoriteItemDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null from the nested adapter is rejected here. Absence is reported separately after
        // endObject.
        0 -> favorite = favoriteItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite",
            "favorite", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Unknown keys have already been skipped, so only a missing favorite can fail here.
    return CreateFavoriteResponseDto(
        favorite = favorite ?: throw Util.missingProperty("favorite", "favorite", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CreateFavoriteResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favorite")
    favoriteItemDtoAdapter.toJson(writer, value_.favorite)
    writer.endObject()
  }
}
