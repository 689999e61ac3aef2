/*
 * Access levels a store product can have. JSON strings match the constant names as written.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class StoreProductAccess {
    none, freeToUse, temporary, permanent, unknown
}
