/*
 * Models a promotion section as an optional list of items, defaulting to null.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorePromotionSectionDto(val items: List<StorePromotionItemDto>? = null)
