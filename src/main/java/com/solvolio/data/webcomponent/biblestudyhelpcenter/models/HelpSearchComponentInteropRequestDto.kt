/*
 * Moshi model carrying one non-null string under the key query.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HelpSearchComponentInteropRequestDto(
    val query: String,
)
