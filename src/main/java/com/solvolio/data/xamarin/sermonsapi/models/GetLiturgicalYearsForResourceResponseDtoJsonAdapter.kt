/*
 * Reads and writes GetLiturgicalYearsForResourceResponseDto as a JSON object with one required
 * key, "lectionaryYears". Its value is an array converted by a List<LectionaryPeriodDto> adapter
 * taken from the Moshi instance. fromJson skips other names. It throws unexpectedNull if the array
 * is JSON null and missingProperty if the key never appears. toJson rejects a null value and
 * writes the list back under the same key.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetLiturgicalYearsForResourceResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLiturgicalYearsForResourceResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lectionaryYears")

    /**
     * Element conversion goes to whatever adapter Moshi resolves for LectionaryPeriodDto; this
     * adapter handles only the wrapping object.
     */
    private val listOfLectionaryPeriodDtoAdapter:
                JsonAdapter<List<LectionaryPeriodDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            LectionaryPeriodDto::class.java), emptySet(), "lectionaryYears")

    override fun toString(): String = buildString(62) {
            append("GeneratedJsonAdapter(").append("GetLiturgicalYearsForResourceResponseDto").
            append(')' ) }

    override
            fun fromJson(reader: JsonReader): GetLiturgicalYearsForResourceResponseDto {
        var lectionaryYears: List<LectionaryPeriodDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null fails immediately instead of at the end of the object, so
                    // the error points at the offending value.
                    lectionaryYears = listOfLectionaryPeriodDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lectionaryYears", "lectionaryYears", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and gives an empty list; only a missing key fails here.
        return GetLiturgicalYearsForResourceResponseDto(
            lectionaryYears = lectionaryYears ?:
                    throw Util.missingProperty("lectionaryYears", "lectionaryYears", reader)
        )
    }

    override
            fun toJson(writer: JsonWriter, value: GetLiturgicalYearsForResourceResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lectionaryYears")
        listOfLectionaryPeriodDtoAdapter.toJson(writer, value.lectionaryYears)
        writer.endObject()
    }
}
