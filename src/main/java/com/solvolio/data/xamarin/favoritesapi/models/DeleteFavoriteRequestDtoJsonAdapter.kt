/*
 * Converts DeleteFavoriteRequestDto to and from a JSON object with one required string id,
 * matching names through Moshi's options and skipping any others.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteFavoriteRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeleteFavoriteRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "id")

    override fun fromJson(reader: JsonReader): DeleteFavoriteRequestDto {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If id appears twice the later value wins; a JSON null throws here instead of
                // being stored.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without id, including {}, fails here with missingProperty after the whole
        // object has been consumed.
        return DeleteFavoriteRequestDto(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteFavoriteRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.endObject()
    }

    /**
     * Capacity 46 is the 21-character prefix, the 24-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DeleteFavoriteRequestDto").append(')')
    }
}
