/*
 * Request to show a cookbook for a searchKind, where the semantic-engine flag and the settings are
 * optional and default to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ShowCookbookHostInteropRequestDto public constructor(
    public val searchKind: SearchKind,
    public val usingSemanticEngine: Boolean? = null,
    public val settings: CookbookSettingsDto? = null,
)
