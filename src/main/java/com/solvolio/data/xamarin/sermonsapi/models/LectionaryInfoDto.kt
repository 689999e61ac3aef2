/*
 * Carries optional lectionary descriptors, each a nullable String defaulting to null so any of
 * them may be missing from the JSON.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LectionaryInfoDto(
    val resourceId: String? = null,
    val reference: String? = null,
    val lectionaryDay: String? = null,
    val lectionarySeason: String? = null,
    val lectionaryYear: String? = null
)
