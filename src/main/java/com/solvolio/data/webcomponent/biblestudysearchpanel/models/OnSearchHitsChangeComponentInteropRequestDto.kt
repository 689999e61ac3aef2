/*
 * Payload that maps each resource id string to its list of search result hits.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnSearchHitsChangeComponentInteropRequestDto(val hitsByResourceId: Map<String, List<SearchResultHitDto>>)
