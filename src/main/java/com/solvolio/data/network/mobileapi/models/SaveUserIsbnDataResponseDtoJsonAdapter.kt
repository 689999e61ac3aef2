/*
 * Converts SaveUserIsbnDataResponseDto to and from a JSON object with Moshi. Both fields share one
 * adapter, so updated and created are read and written the same way. fromJson leaves a field null
 * when its name is absent and skips unknown names. toJson always writes both names, with updated
 * first.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SaveUserIsbnDataResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveUserIsbnDataResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("updated", "created")

    /**
     * One adapter serves both names. The "updated" argument only labels it in Moshi's error
     * messages.
     */
    private val userIsbnDataDtoAdapter: JsonAdapter<UserIsbnDataDto?> =
        moshi.adapter(UserIsbnDataDto::class.java, emptySet(), "updated")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SaveUserIsbnDataResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SaveUserIsbnDataResponseDto {
        var updated: UserIsbnDataDto? = null
        var created: UserIsbnDataDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> updated = userIsbnDataDtoAdapter.fromJson(reader)
                1 -> created = userIsbnDataDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field is required, so {} yields both null, and a repeated name keeps its last
        // value.
        return SaveUserIsbnDataResponseDto(updated = updated, created = created)
    }

    override fun toJson(writer: JsonWriter, value_: SaveUserIsbnDataResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updated")
        userIsbnDataDtoAdapter.toJson(writer, value_.updated)
        writer.name("created")
        userIsbnDataDtoAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
