/*
 * Converts AcquireFreeLicensesRequestDto to and from a JSON object with the keys language, family
 * and storefront. Reading walks the object once, matches each key by index against the options
 * table and fills one local nullable per field. The DTO is built only after endObject, so all
 * three fields must have appeared. Writing emits the three keys in a fixed order through the same
 * delegate adapters.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcquireFreeLicensesRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcquireFreeLicensesRequestDto>() {
    /**
     * The index order here sets the when branches in fromJson: 0 is language, 1 is family and 2 is
     * storefront. Reordering this list without changing the branches would send values to the
     * wrong field.
     */
    private val options = JsonReader.Options.of("language", "family", "storefront")
    /**
     * One string adapter serves both language and storefront.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "language")
    private val productFamilyAdapter: JsonAdapter<ProductFamily> = moshi.adapter(ProductFamily::class.java, emptySet(), "family")

    override fun toString(): String {
        // The capacity of 51 is the exact length: 21 characters of prefix, 29 of class name and 1
        // parenthesis.
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("AcquireFreeLicensesRequestDto")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AcquireFreeLicensesRequestDto {
        var language: String? = null
        var family: ProductFamily? = null
        var storefront: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field throws at once. A repeated key
                    // overwrites the earlier value.
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
                }
                1 -> {
                    family = productFamilyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("family", "family", reader)
                }
                2 -> {
                    storefront = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storefront", "storefront", reader)
                }
                else -> {
                    // selectName returns -1 for an unknown key without consuming it, so both the
                    // name and its value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws a missing-property error. For example, an object
        // holding only language and family fails on storefront.
        return AcquireFreeLicensesRequestDto(
            language = language ?: throw Util.missingProperty("language", "language", reader),
            family = family ?: throw Util.missingProperty("family", "family", reader),
            storefront = storefront ?: throw Util.missingProperty("storefront", "storefront", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcquireFreeLicensesRequestDto?) {
        // A null DTO is rejected; writing a nullable value needs the nullSafe wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("family")
        productFamilyAdapter.toJson(writer, value_.family)
        writer.name("storefront")
        stringAdapter.toJson(writer, value_.storefront)
        writer.endObject()
    }
}
