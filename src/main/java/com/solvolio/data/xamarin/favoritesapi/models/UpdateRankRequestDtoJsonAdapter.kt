/*
 * Converts UpdateRankRequestDto to and from a JSON object with a required string "id" and a
 * required long "rank". fromJson reads names in any order, skips unknown ones and, for a repeated
 * key, keeps the last value. A JSON null for either field throws as soon as it is read. A field
 * that is still unset after the object closes throws a missing-property error. toJson always
 * writes id first and then rank.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateRankRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateRankRequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "rank")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The adapter is looked up for the primitive long type, and its results are held as nullable
     * Long so that an unset rank can be detected.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "rank")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateRankRequestDto)"

    override fun fromJson(reader: JsonReader): UpdateRankRequestDto {
        reader.beginObject()
        var id: String? = null
        // Both locals start at null to mean "not yet seen", which is why they are nullable even
        // though the DTO's properties are not.
        var rank: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    rank = longAdapter.fromJson(reader)
                    if (rank == null) throw Util.unexpectedNull("rank", "rank", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing properties are checked in order, so if both are absent only the error for id is
        // raised.
        return UpdateRankRequestDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateRankRequestDto?) {
        // A null DTO is rejected rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("rank")
        longAdapter.toJson(writer, value_.rank)
        writer.endObject()
    }
}
