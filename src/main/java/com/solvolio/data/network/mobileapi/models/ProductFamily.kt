/*
 * Lists the two product families, and no adapter is generated for this enum.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ProductFamily {

    logos,

    verbum
}
