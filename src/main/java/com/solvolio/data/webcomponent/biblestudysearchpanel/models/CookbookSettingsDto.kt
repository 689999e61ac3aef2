package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * CookbookSettings.
 */
@JsonClass(generateAdapter = true)
public data class CookbookSettingsDto(
    public val helpManualUrl: String? = null,
    public val getHelpUrl: String? = null,
    public val searchGroupUrl: String? = null,
    public val syntaxSearchGroupUrl: String? = null,
    public val userEditedWikiUrl: String? = null,
    public val bibleBrowserUrl: String? = null
)
