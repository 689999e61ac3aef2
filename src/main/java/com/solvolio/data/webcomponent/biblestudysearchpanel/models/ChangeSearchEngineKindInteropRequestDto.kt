package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Request DTO for API interop request when user wants to switch search engine
 *
 * @param searchEngineKind Kind of search engine to change.
 */
@JsonClass(generateAdapter = true)
data class ChangeSearchEngineKindInteropRequestDto(
    val searchEngineKind: SearchEngineKind,
)
