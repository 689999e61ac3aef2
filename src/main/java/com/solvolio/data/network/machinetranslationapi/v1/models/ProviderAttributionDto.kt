/*
 * Holds a required title plus an optional rich-text attribution and link, both defaulting to null.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderAttributionDto(
        val title: String,

        val attributionRichText: String? = null,

        val link: String? = null
)
