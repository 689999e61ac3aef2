/*
 * Holds the locale, formatting locales, application family and host, and theme sent to a hosted
 * component, with an optional instance identifier and accessibility label that default to null.
 */
package com.lansavio.componenthostutility

import com.lansavio.biblestudyapplicationglobals.ApplicationFamily
import com.lansavio.biblestudyapplicationglobals.ApplicationHost
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonInitializationDataDto(
    val bestLocale: String,
    val bestFormattingLocales: List<String>,
    val applicationFamily: ApplicationFamily,
    val applicationHost: ApplicationHost,
    val themeName: Theme,
    val instanceIdentifier: String? = null,
    val accessibilityLabel: String? = null,
)
