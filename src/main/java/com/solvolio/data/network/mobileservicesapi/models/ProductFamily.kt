/*
 * Enum that Moshi reads from strings exactly matching its three constant names.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProductFamily {
    logos,

    verbum,

    unknown
}
