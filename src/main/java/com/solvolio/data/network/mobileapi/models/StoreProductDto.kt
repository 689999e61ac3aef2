/*
 * Describes one store product decoded by Moshi: identifiers, title, image URLs, access and USD
 * price are required, while authors, publishers, sale info, storefront links and resource IDs are
 * optional and default to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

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
     val quickBuyURL: String? = null,
)
