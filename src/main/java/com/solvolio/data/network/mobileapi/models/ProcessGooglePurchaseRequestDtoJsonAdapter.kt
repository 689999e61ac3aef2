/*
 * Converts ProcessGooglePurchaseRequestDto to and from JSON with Moshi. Each field is handled by
 * an adapter that is obtained once from the Moshi instance when this adapter is built. fromJson
 * streams the object into nullable locals and builds the DTO only after endObject, so all six
 * fields are required and any absent one fails. toJson writes the six fields in a fixed order. The
 * options table must stay in step with the when branches, because selectName reports positions in
 * that table.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProcessGooglePurchaseRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProcessGooglePurchaseRequestDto>() {
    /**
     * selectName returns indices 0 to 5 in this order, or -1 for any other name. Reordering these
     * names without renumbering the branches would store values in the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId",
        "storefront", "packageName", "purchaseToken", "productIds", "purchaseTimeMillis")

    /**
     * One String adapter serves all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orderId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "productIds")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "purchaseTimeMillis")

    /**
     * Capacity 53 is the exact result length: 21 characters for the prefix, 31 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("ProcessGooglePurchaseRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): ProcessGooglePurchaseRequestDto {
        // Each local stays null until its key is read, so the constructor call below can tell a
        // missing key from a present one.
        var orderId: String? = null
        var storefront: String? = null
        var packageName: String? = null
        var purchaseToken: String? = null
        var productIds: List<String>? = null
        var purchaseTimeMillis: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws here at once, before the
                // missing-property check runs. A repeated key simply overwrites the earlier value.
                0 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                        "orderId", reader)
                1 -> storefront = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("storefront", "storefront", reader)
                2 -> packageName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("packageName", "packageName", reader)
                3 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
                4 -> productIds = listOfStringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("productIds", "productIds", reader)
                5 -> purchaseTimeMillis = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("purchaseTimeMillis", "purchaseTimeMillis", reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object is consumed. The first absent field in argument
        // order throws; for example, a body holding only orderId fails on storefront.
        return ProcessGooglePurchaseRequestDto(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            storefront = storefront ?: throw Util.missingProperty("storefront", "storefront",
                    reader),
            packageName = packageName ?: throw Util.missingProperty("packageName", "packageName",
                    reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken",
                    "purchaseToken", reader),
            productIds = productIds ?: throw Util.missingProperty("productIds", "productIds",
                    reader),
            purchaseTimeMillis = purchaseTimeMillis ?: throw
                    Util.missingProperty("purchaseTimeMillis", "purchaseTimeMillis", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProcessGooglePurchaseRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six fields are always written in the order of the options table, whatever order the
        // input had.
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("storefront")
        stringAdapter.toJson(writer, value_.storefront)
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("productIds")
        listOfStringAdapter.toJson(writer, value_.productIds)
        writer.name("purchaseTimeMillis")
        longAdapter.toJson(writer, value_.purchaseTimeMillis)
        writer.endObject()
    }
}
