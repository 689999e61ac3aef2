/*
 * Converts HandleSignalsRequestDto to and from a JSON object with onAirId and signalIds. Neither
 * property has a default, so fromJson needs no mask or reflective constructor. It collects each
 * value into a nullable local, then checks presence after the object closes. toJson writes both
 * fields in that order.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class HandleSignalsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HandleSignalsRequestDto>() {
    /**
     * selectName returns 0 for onAirId, 1 for signalIds and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("onAirId", "signalIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "onAirId")

    /**
     * Requested as the parameterized type List<String> so that Moshi resolves a collection adapter
     * for string elements.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "signalIds")

    override fun toString(): String = "GeneratedJsonAdapter(" + "HandleSignalsRequestDto" + ")"

    override fun fromJson(reader: JsonReader): HandleSignalsRequestDto {
        var onAirId: String? = null
        var signalIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull; a key seen twice keeps its
                // last value.
                0 -> onAirId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onAirId",
                    "onAirId", reader)
                1 -> signalIds = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("signalIds", "signalIds", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys surface here as missingProperty, distinct from the explicit-null error
        // above; for example, {"onAirId":"a"} fails on signalIds.
        return HandleSignalsRequestDto(
            onAirId = onAirId ?: throw Util.missingProperty("onAirId", "onAirId", reader),
            signalIds = signalIds ?: throw Util.missingProperty("signalIds", "signalIds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HandleSignalsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onAirId")
        stringAdapter.toJson(writer, value_.onAirId)
        writer.name("signalIds")
        listOfStringAdapter.toJson(writer, value_.signalIds)
        writer.endObject()
    }
}
