/*
 * User collection reference keyed by userCollectionId; displayTitle defaults to null when absent.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResourceCollectionDto(
    val userCollectionId: String,
    val displayTitle: String? = null
)
