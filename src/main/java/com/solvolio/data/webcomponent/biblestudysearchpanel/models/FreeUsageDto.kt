/*
 * Carries an optional free-uses count, which is null when the JSON omits it.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreeUsageDto(
    val freeUsesRemaining: Int? = null,
)
