/*
 * Reads and writes StoreMarketingInfoDto as a JSON object with four required fields. The three
 * text fields share one String adapter and the price uses a BigDecimal adapter. fromJson gathers
 * fields into nullable locals in any key order and builds the DTO only after the object closes;
 * toJson writes the same four names in a fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

internal class StoreMarketingInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreMarketingInfoDto>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sku",
        "marketingURL",
        "confirmationURL",
        "priceUSD"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "sku"
    )

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(), "priceUSD"
    )

    override fun fromJson(reader: JsonReader): StoreMarketingInfoDto {
        var sku: String? = null
        var marketingURL: String? = null
        var confirmationURL: String? = null
        var priceUSD: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for a known field throws at once, while a field that never
            // appears throws only after the loop; if a key repeats, the last value wins.
            when (reader.selectName(options)) {
                0 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sku", "sku", reader
                )

                1 -> marketingURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "marketingURL", "marketingURL", reader
                )

                2 -> confirmationURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "confirmationURL", "confirmationURL", reader
                )

                3 -> priceUSD = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "priceUSD", "priceUSD", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be skipped after the name, or the next selectName would
                    // read the unknown value as if it were a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in argument order, so {"sku":"a"} fails with a missing-property error
        // for marketingURL.
        return StoreMarketingInfoDto(
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            marketingURL = marketingURL ?: throw Util.missingProperty(
                "marketingURL",
                "marketingURL",
                reader
            ),
            confirmationURL = confirmationURL ?: throw Util.missingProperty(
                "confirmationURL",
                "confirmationURL", reader
            ),
            priceUSD = priceUSD ?: throw Util.missingProperty("priceUSD", "priceUSD", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StoreMarketingInfoDto?) {
        // Null is rejected rather than written; an adapter wrapped with nullSafe() handles null
        // before this method is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value_.sku)
        writer.name("marketingURL")
        stringAdapter.toJson(writer, value_.marketingURL)
        writer.name("confirmationURL")
        stringAdapter.toJson(writer, value_.confirmationURL)
        writer.name("priceUSD")
        bigDecimalAdapter.toJson(writer, value_.priceUSD)
        writer.endObject()
    }

    /**
     * The capacity 43 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("StoreMarketingInfoDto").append(')')
    }
}
