/*
 * Request body for acquiring free licenses for a language, product family and storefront.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcquireFreeLicensesRequestDto(val language: String, val family: ProductFamily, val storefront: String)
