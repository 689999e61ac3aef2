/*
 * Holds one optional Boolean, usingSemanticEngine, which defaults to null and is read from and
 * written to JSON with Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateCookbookHostInteropRequestDto(
    val usingSemanticEngine: Boolean? = null,
)
