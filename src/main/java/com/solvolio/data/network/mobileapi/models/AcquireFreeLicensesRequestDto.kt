package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class. All three fields are non-null and required on read.
 */
@JsonClass(generateAdapter = true)
data class AcquireFreeLicensesRequestDto(
    /**
     * The language / storefront combination to acquire free licenses for.
     */
	val language: kotlin.String,
    /**
     * The product family for which to acquire free licenses.
     */
	val family: com.solvolio.data.network.mobileapi.models.ProductFamily,
    /**
     * The storefront of the language.
     */
	val storefront: kotlin.String,
)
