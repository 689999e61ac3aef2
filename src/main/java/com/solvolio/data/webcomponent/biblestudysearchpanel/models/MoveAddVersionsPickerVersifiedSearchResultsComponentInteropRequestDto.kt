/*
 * Holds a search id and an ElementRectDto, carried as the JSON keys searchId and
 * connectTargetRect.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val connectTargetRect: ElementRectDto
)
