package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Both fields default to null, so an absent key decodes as null.
 */
@JsonClass(generateAdapter = true)
data class PopularHelpSubitemDto(
    val title: String? = null,
    val linkUrl: String? = null,
)
