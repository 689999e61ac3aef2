/*
 * Holds optional rev and epoch values, both defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncSuccessDto(
    val rev: Long? = null,
    val epoch: Int? = null
)
