/*
 * Converts GetDashboardCardResponseDto to and from a JSON object whose only field,
 * "dashboardCard", is handled by the adapter Moshi supplies for the nested card type. fromJson
 * rejects an explicit null at once and a missing field after the object ends, so a returned value
 * always holds a card. toJson needs a non-null value and hands the nested object entirely to that
 * adapter.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetDashboardCardResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetDashboardCardResponseDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("dashboardCard")

    /**
     * Resolved from the Moshi instance when this adapter is built, so a nested type with no
     * obtainable adapter fails then, not while parsing.
     */
    private val getDashboardCardResponseDtoAdapter:
            JsonAdapter<com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardResponseDto> =
        moshi.adapter(com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardResponseDto::class.java, emptySet(),
        "dashboardCard")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("GetDashboardCardResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): GetDashboardCardResponseDto {
        // Stays null until the field is read; a repeated field overwrites the earlier value.
        var getDashboardCardResponseDto: com.lansavio.logosdocumentsreadingplansv4.GetDashboardCardResponseDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    getDashboardCardResponseDto = getDashboardCardResponseDtoAdapter.fromJson(reader)
                    // An explicit JSON null for the field fails here, with the field name and
                    // reader path in the error.
                    if (getDashboardCardResponseDto == null) {
                        throw Util.unexpectedNull(
                            "dashboardCard",
                            "dashboardCard", reader
                        )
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
        // Null here means the field never appeared, which is reported as a missing property rather
        // than as an unexpected null.
        return GetDashboardCardResponseDto(
            dashboardCard = getDashboardCardResponseDto
                ?: throw Util.missingProperty("dashboardCard", "dashboardCard", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetDashboardCardResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dashboardCard")
        getDashboardCardResponseDtoAdapter.toJson(writer, value.dashboardCard)
        writer.endObject()
    }
}
