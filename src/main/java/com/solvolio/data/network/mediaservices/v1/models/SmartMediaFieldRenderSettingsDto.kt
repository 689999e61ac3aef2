/*
 * Carries one optional field, slideOccurence, which defaults to null when absent.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartMediaFieldRenderSettingsDto(
    val slideOccurence: String? = null,
)
