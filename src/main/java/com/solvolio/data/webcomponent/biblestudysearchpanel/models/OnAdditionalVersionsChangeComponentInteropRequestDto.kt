/*
 * Pairs a SearchKind with a list of resource id strings.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnAdditionalVersionsChangeComponentInteropRequestDto(
    val searchKind: SearchKind,
    val resourceIds: List<String>
)
