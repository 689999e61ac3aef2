/*
 * Moshi reads and writes these as the JSON strings none, notFound and notAccepted.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class UserIsbnDataReason { none, notFound, notAccepted }
