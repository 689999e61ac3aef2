/*
 * Reads and writes GetStoreInterstitialRequestDto as a JSON object with a single mobileStorefront
 * key, using a String adapter from Moshi for the value. fromJson ignores unknown keys and fails if
 * the key is absent or null; toJson always writes the key.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetStoreInterstitialRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetStoreInterstitialRequestDto>() {

    /**
     * selectName returns 0 for mobileStorefront and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mobileStorefront"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mobileStorefront"
    )

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GetStoreInterstitialRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetStoreInterstitialRequestDto {
        reader.beginObject()
        var mobileStorefront: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For {"extra":1,"mobileStorefront":"a"}, extra and its value are skipped and
                    // only "a" is kept.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null value throws here with unexpectedNull; a repeated key overwrites the
                    // earlier value.
                    mobileStorefront = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobileStorefront", "mobileStorefront",
                            reader)
                }
            }
        }
        reader.endObject()
        // The value is null here only when the key never appeared, and that case is reported as a
        // missing property.
        return GetStoreInterstitialRequestDto(
            mobileStorefront = mobileStorefront ?: throw Util.missingProperty("mobileStorefront",
                "mobileStorefront", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: GetStoreInterstitialRequestDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobileStorefront")
        stringAdapter.toJson(writer, `value`.mobileStorefront)
        writer.endObject()
    }
}
