/*
 * Enumerates the store section kinds, plus an extra unknown constant.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class StoreSectionKind {
    promotion, category, interstitial, list, subscription,

    unknown,
}
