/*
 * Moshi-parsed upsell message in which the long text may be absent and defaults to null, while the
 * marketing info is required.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpsellMessageDto(
    val shortRichText: String,
    val longRichText: String? = null,
    val marketingInfo: StoreMarketingInfoDto,
)
