/*
 * Request carrying a required, non-null searchId string for starting a search.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StartSearchHostInteropRequestDto public constructor(
    public val searchId: String,
)
