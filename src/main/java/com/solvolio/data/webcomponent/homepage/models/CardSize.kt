/*
 * Card sizes; unmatched JSON strings decode to unknown through EnumAdapterModule.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CardSize {
    small,
    medium,
    large,
    unknown
}
