package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * ```
 * Interop DTO class for the request to expand the add-versions picker of versified search results.
 * ```
 */
@JsonClass(generateAdapter = true)
data class ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val connectTargetRect: ElementRectDto
)
