/*
 * Reads and writes GetAccountsRequestDto, a single nullable ids string, as a JSON object through
 * Moshi. fromJson notes in an int mask whether ids appeared, then builds the object directly or
 * through a cached constructor that fills in defaults. toJson always writes the ids name.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [GetAccountsRequestDto].
 */
class GetAccountsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAccountsRequestDto>() {

    @Volatile
    private var constructorRef: Constructor<GetAccountsRequestDto>? = null

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ids")

    override fun fromJson(reader: JsonReader): GetAccountsRequestDto {
        var ids: String? = null
        // Bit 0 is cleared once "ids" has been read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ids = stringAdapter.fromJson(reader)
                    // With only one property, assigning -2 gives the same result as clearing bit 0
                    // from -1.
                    mask = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -2) {
            return GetAccountsRequestDto(ids)
        }
        // Missing properties take their defaults through the synthetic default constructor.
        val constructor = constructorRef ?: GetAccountsRequestDto::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Reached only when ids was absent, so mask is still -1, bit 0 is set and ids takes its
        // default.
        return constructor.newInstance(ids, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetAccountsRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        stringAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("ids")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetAccountsRequestDto)"
    }
}
