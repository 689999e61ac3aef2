/*
 * Maps RenameFavoriteRequestDto to and from JSON with two required string keys, id and newTitle,
 * both read and written through one shared string adapter. Each key fails at once on an explicit
 * null while it is read. After the object closes, either key being absent fails too. Unknown keys
 * are skipped, and a repeated key keeps its last value.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RenameFavoriteRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RenameFavoriteRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "newTitle")

    /**
     * Serves both id and newTitle, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): RenameFavoriteRequestDto {
        var id: String? = null
        var newTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    newTitle = stringAdapter.fromJson(reader)
                    if (newTitle == null) {
                        throw Util.unexpectedNull("newTitle", "newTitle", reader)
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
        // Example: {"id":"a"} reads without error but fails here because newTitle was never seen.
        return RenameFavoriteRequestDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            newTitle = newTitle ?: throw Util.missingProperty("newTitle", "newTitle", reader)
        )
    }

    /**
     * Both keys are always written, id first and then newTitle.
     */
    override fun toJson(writer: JsonWriter, value_: RenameFavoriteRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("newTitle")
        stringAdapter.toJson(writer, value_.newTitle)
        writer.endObject()
    }

    /**
     * The capacity of 46 is 21 for the prefix, 24 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RenameFavoriteRequestDto").append(')')
    }
}
