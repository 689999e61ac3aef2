package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

/**
 * Lists ISBN-data reasons; Moshi matches JSON strings by constant name.
 */
@JsonClass(generateAdapter = false)
enum class UserIsbnDataReason {
    none,
    notFound,
    notAccepted,
    unknown
}
