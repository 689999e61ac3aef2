/*
 * Holds one interop request for the versified search results component as a Moshi-serializable
 * envelope whose nullable fields each carry a getter or command payload. Every field defaults to
 * null, so a caller fills in only the fields it needs.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter instead of reflection. With its default settings it leaves null
 * properties out when writing JSON, so only the fields that were set are sent.
 */
@JsonClass(generateAdapter = true)
data class VersifiedSearchResultsComponentInteropRequestDto(
    // ----- Getters ---------------------------------------------------------
    val getAdditionalVersionPreviews: GetAdditionalVersionPreviewsVersifiedSearchResultsComponentInteropRequestDto? = null,
    val getResourceGroups: GetResourceGroupsVersifiedSearchResultsComponentInteropRequestDto? = null,
    val getResourceResults: GetResourceResultsVersifiedSearchResultsComponentInteropRequestDto? = null,
    val getSearchHitWordNumbers: GetSearchHitWordNumbersVersifiedSearchResultsComponentInteropRequestDto? = null,
    val getView: GetViewVersifiedSearchResultsComponentInteropRequestDto? = null,

    // ----- Commands --------------------------------------------------------
    val expandAddVersionsPicker: ExpandAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto? = null,
    val moveAddVersionsPicker: MoveAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto? = null,
    val collapseAddVersionsPicker: CollapseAddVersionsPickerVersifiedSearchResultsComponentInteropRequestDto? = null,

    val getResultsSynopsisV2: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto? = null,
)
