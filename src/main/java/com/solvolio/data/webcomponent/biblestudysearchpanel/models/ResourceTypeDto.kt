/*
 * Wraps a resource type's display text, which is required in JSON.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class ResourceTypeDto(
    val display: String
)
