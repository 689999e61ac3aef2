package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * Only kind has no default, so JSON without it fails to parse. The other members default to null.
 */
@JsonClass(generateAdapter = true)
public data class StoreSectionDto(
  public val kind: StoreSectionKind,
  public val promotion: StorePromotionSectionDto? = null,
  public val category: StoreCategorySectionDto? = null,
  public val interstitial: StoreInterstitialSectionDto? = null,
  public val `list`: StoreListSectionDto? = null,
  public val subscription: StoreSubscriptionSectionDto? = null,
)
