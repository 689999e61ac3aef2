package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import com.solvolio.data.network.mobileapi.models.*

/**
 * Moshi's generated adapter throws when a field without a default is absent or null; priceUSD
 * needs a registered BigDecimal adapter.
 */
@JsonClass(generateAdapter = true)
data class StoreProductDto(
    val productID: String,
    val sku: String,
    val title: String,
    val authors: List<String>? = null,
    val publishers: List<String>? = null,
    val publicationYear: String? = null,
    val imageURL: String,
    val thumbnailURL: String,
    val access: StoreProductAccess,
    val resourceIDs: List<String>? = null,
    val isInMobileStorefront: Boolean? = null,
    val saleInfo: StoreProductSaleInfoDto? = null,
    val webStorefrontUrl: String? = null,
    val priceUSD: BigDecimal,
    val quickBuyURL: String? = null
)
