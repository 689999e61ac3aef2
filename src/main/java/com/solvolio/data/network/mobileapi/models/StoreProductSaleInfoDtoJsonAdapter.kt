/*
 * Reads and writes StoreProductSaleInfoDto as a JSON object with the keys regularPriceUSD and
 * savingsPercent, using a BigDecimal adapter and a primitive int adapter from the given Moshi.
 * Both keys are required: fromJson collects them in any order, skips unknown keys, and fails if
 * either is null or absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class StoreProductSaleInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoreProductSaleInfoDto>() {
    /**
     * Indices 0 and 1 match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("regularPriceUSD", "savingsPercent")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet<Annotation>(), "regularPriceUSD")

    /**
     * Uses the primitive int type, so a JSON null fails rather than producing null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet<Annotation>(), "savingsPercent")

    /**
     * 45 is the exact length of GeneratedJsonAdapter(StoreProductSaleInfoDto).
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("StoreProductSaleInfoDto").append(')')
        }

    /**
     * No mask or reflective constructor is needed, since neither property has a default; a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): StoreProductSaleInfoDto {
        var regularPriceUSD: BigDecimal? = null
        var savingsPercent: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    regularPriceUSD = this.bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regularPriceUSD", "regularPriceUSD", reader)
                }

                1 -> {
                    savingsPercent = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savingsPercent", "savingsPercent", reader)
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, after the whole object has been consumed.
        return StoreProductSaleInfoDto(
            regularPriceUSD = regularPriceUSD ?: throw Util.missingProperty("regularPriceUSD", "regularPriceUSD", reader),
            savingsPercent = savingsPercent ?: throw Util.missingProperty("savingsPercent", "savingsPercent", reader),
        )
    }

    /**
     * A null value is rejected; callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: StoreProductSaleInfoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regularPriceUSD")
        this.bigDecimalAdapter.toJson(writer, value.regularPriceUSD)
        writer.name("savingsPercent")
        this.intAdapter.toJson(writer, value.savingsPercent)
        writer.endObject()
    }
}
