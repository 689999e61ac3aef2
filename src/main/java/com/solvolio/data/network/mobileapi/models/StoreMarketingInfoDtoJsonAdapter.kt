/*
 * Maps StoreMarketingInfoDto to and from a JSON object whose seven keys are all required. fromJson
 * reads keys in any order, skips unknown ones, and rejects an explicit null as soon as it is read.
 * Only after endObject does it check that every key was seen, throwing for the first absent one in
 * constructor argument order. Since no field has a default, there is no mask or reflective
 * constructor, and the plain constructor is called directly. toJson writes the keys in declaration
 * order through the same adapters.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class StoreMarketingInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreMarketingInfoDto>() {
    /**
     * The key order here fixes the index each when branch matches, from sku at 0 through
     * isInitiallySelected at 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sku", "marketingURL",
        "confirmationURL", "priceUSD", "tier", "term", "isInitiallySelected")

    /**
     * One String adapter serves sku, marketingURL and confirmationURL.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sku")

    /**
     * The Moshi instance must be able to supply a BigDecimal adapter. Adapter lookups run in this
     * constructor, so a missing one fails here rather than on the first parse.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "priceUSD")

    private val subscriptionTierAdapter: JsonAdapter<SubscriptionTier> =
        moshi.adapter(SubscriptionTier::class.java, emptySet(), "tier")

    private val subscriptionTermAdapter: JsonAdapter<SubscriptionTerm> =
        moshi.adapter(SubscriptionTerm::class.java, emptySet(), "term")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isInitiallySelected")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("StoreMarketingInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StoreMarketingInfoDto {
        var sku: String? = null
        var marketingURL: String? = null
        var confirmationURL: String? = null
        var priceUSD: BigDecimal? = null
        var tier: SubscriptionTier? = null
        var term: SubscriptionTerm? = null
        // The nullable locals double as seen flags, where null means the key has not appeared yet.
        // A repeated key overwrites the earlier value.
        var isInitiallySelected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  sku = stringAdapter.fromJson(reader)
                  // A key present with JSON null fails here through unexpectedNull, which is a
                  // separate error from the missingProperty thrown for an absent key.
                  if (sku == null) {
                      throw Util.unexpectedNull("sku", "sku", reader)
                  }
              }
              1 -> {
                  marketingURL = stringAdapter.fromJson(reader)
                  if (marketingURL == null) {
                      throw Util.unexpectedNull("marketingURL", "marketingURL", reader)
                  }
              }
              2 -> {
                  confirmationURL = stringAdapter.fromJson(reader)
                  if (confirmationURL == null) {
                      throw Util.unexpectedNull("confirmationURL", "confirmationURL", reader)
                  }
              }
              3 -> {
                  priceUSD = bigDecimalAdapter.fromJson(reader)
                  if (priceUSD == null) {
                      throw Util.unexpectedNull("priceUSD", "priceUSD", reader)
                  }
              }
              4 -> {
                  // Turning the tier and term JSON values into enum constants is left to the
                  // adapters Moshi supplied.
                  tier = subscriptionTierAdapter.fromJson(reader)
                  if (tier == null) {
                      throw Util.unexpectedNull("tier", "tier", reader)
                  }
              }
              5 -> {
                  term = subscriptionTermAdapter.fromJson(reader)
                  if (term == null) {
                      throw Util.unexpectedNull("term", "term", reader)
                  }
              }
              6 -> {
                  isInitiallySelected = booleanAdapter.fromJson(reader)
                  if (isInitiallySelected == null) {
                      throw Util.unexpectedNull("isInitiallySelected", "isInitiallySelected",
                          reader)
                  }
              }
          }
        }
        reader.endObject()
        // Arguments are evaluated in order, so if both sku and term are absent, the error names
        // sku.
        return StoreMarketingInfoDto(
            sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
            marketingURL = marketingURL ?: throw Util.missingProperty("marketingURL",
                "marketingURL", reader),
            confirmationURL = confirmationURL ?: throw Util.missingProperty("confirmationURL",
                "confirmationURL", reader),
            priceUSD = priceUSD ?: throw Util.missingProperty("priceUSD", "priceUSD", reader),
            tier = tier ?: throw Util.missingProperty("tier", "tier", reader),
            term = term ?: throw Util.missingProperty("term", "term", reader),
            isInitiallySelected = isInitiallySelected ?: throw Util.missingProperty(
                "isInitiallySelected", "isInitiallySelected", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreMarketingInfoDto?) {
        // Writing a null top-level value needs a nullSafe wrapper. Here it fails with
        // NullPointerException.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("marketingURL")
        stringAdapter.toJson(writer, value.marketingURL)
        writer.name("confirmationURL")
        stringAdapter.toJson(writer, value.confirmationURL)
        writer.name("priceUSD")
        bigDecimalAdapter.toJson(writer, value.priceUSD)
        writer.name("tier")
        subscriptionTierAdapter.toJson(writer, value.tier)
        writer.name("term")
        subscriptionTermAdapter.toJson(writer, value.term)
        writer.name("isInitiallySelected")
        booleanAdapter.toJson(writer, value.isInitiallySelected)
        writer.endObject()
    }
}
