/*
 * Request naming a search by its id and the kind of versified results view wanted.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetViewVersifiedSearchResultsComponentInteropRequestDto(
    val searchId: String,
    val viewKind: VersifiedSearchResultsViewKind,
)
