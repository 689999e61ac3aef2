/*
 * Holds a required searchId plus four optional fields, each defaulting to null, read from and
 * written to JSON with Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateQueryAndExecuteNewSearchComponentInteropRequestDto(
    val searchId: String,
    val queryText: String? = null,
    val queryLanguage: String? = null,
    val searchEngineKind: SearchEngineKind? = null,
    val downloadedResourcesOnly: Boolean? = null,
)
