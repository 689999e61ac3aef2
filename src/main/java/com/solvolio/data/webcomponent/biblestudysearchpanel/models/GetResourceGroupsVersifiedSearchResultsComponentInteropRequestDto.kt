/*
 * Request body naming a search, a view kind and a "next" value, all three required and non-null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val viewKind: VersifiedSearchResultsViewKind,
    val next: String
)
