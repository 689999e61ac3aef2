/*
 * Carries a required resource type string and an optional display title, null when absent.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceTypeResourceCollectionDto(
    val resourceType: String,
    val displayTitle: String? = null,
)
