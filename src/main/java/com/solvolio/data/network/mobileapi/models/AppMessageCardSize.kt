/*
 * Card size constants, read by Moshi's built-in enum handling rather than a generated adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AppMessageCardSize {
    small,
    medium,
    large,
    unknown
}
