/*
 * Request body whose optional action defaults to null when the key is absent from JSON.
 */
package com.lansavio.readingplandetails

import com.lansavio.biblestudypanelcomponents.PanelActionKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExecutePanelActionRequestDto(
    val action: PanelActionKind? = null,
)
