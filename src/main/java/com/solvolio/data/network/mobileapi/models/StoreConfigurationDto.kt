/*
 * Store configuration model: sections, upsellMessages and multiTierMarketingInfos default to null,
 * while checkForSubscriptionPriceChange has no default and must always be supplied.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreConfigurationDto(
    val sections: List<StoreSectionDto>? = null,
    val upsellMessages: FeatureUpsellMessagesDto? = null,
    val multiTierMarketingInfos: Map<String, List<StoreMarketingInfoDto>>? = null,
    val checkForSubscriptionPriceChange: Boolean,
)
