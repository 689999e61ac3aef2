/*
 * Optional settings: an integer limit and a list of group kinds, both null by default.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactbookDataSettingsDto(
    val groupDataLimit: Int? = null,
    val kinds: List<FactbookDataGroupKind>? = null,
)
