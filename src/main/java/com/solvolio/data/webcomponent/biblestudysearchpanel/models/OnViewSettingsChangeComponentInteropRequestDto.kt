/*
 * Payload wrapping one required MostRecentSelectedViewSettingsDto under the key
 * viewSettingsForSearchKind.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnViewSettingsChangeComponentInteropRequestDto(val viewSettingsForSearchKind: MostRecentSelectedViewSettingsDto)
