/*
 * Converts LectionaryPeriodDto to and from a JSON object with a required name string and a
 * required seasons array. fromJson accepts the fields in any order and rejects an explicit null at
 * once, but reports a missing field only after the whole object is consumed. toJson writes name
 * and then seasons.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LectionaryPeriodDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LectionaryPeriodDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "seasons")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Each element is handled by whatever adapter Moshi supplies for LectionarySeasonDto, so one
     * bad season fails the whole period.
     */
    private val listOfLectionarySeasonDtoAdapter: JsonAdapter<List<LectionarySeasonDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LectionarySeasonDto::class.java),
            emptySet(),
            "seasons",
        )

    /**
     * 41 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("LectionaryPeriodDto").append(')') }

    override fun fromJson(reader: JsonReader): LectionaryPeriodDto {
        var name: String? = null
        var seasons: List<LectionarySeasonDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name replaces the earlier value.
            when (reader.selectName(this.options)) {
                0 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    seasons =
                        listOfLectionarySeasonDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("seasons", "seasons", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing checks run only after endObject, and name is checked first, so an object lacking
        // both fields reports name.
        return LectionaryPeriodDto(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            seasons = seasons ?: throw Util.missingProperty("seasons", "seasons", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LectionaryPeriodDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("seasons")
        listOfLectionarySeasonDtoAdapter.toJson(writer, value_.seasons)
        writer.endObject()
    }
}
