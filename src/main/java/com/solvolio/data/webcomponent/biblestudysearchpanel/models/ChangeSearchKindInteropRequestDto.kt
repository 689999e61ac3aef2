/*
 * Carries a required SearchKind and two optional Boolean flags, useSemanticEngine and autoExecute,
 * both defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeSearchKindInteropRequestDto(
    val searchKind: SearchKind,
    val useSemanticEngine: Boolean? = null,
    val autoExecute: Boolean? = null,
)
