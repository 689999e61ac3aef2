/*
 * Carries a required, non-null FeatureAccessDto named updates, with no defaults.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateFeatureAccessHostInteropRequestDto(
    val updates: FeatureAccessDto,
)
