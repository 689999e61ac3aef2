/*
 * Holds one popular help link: its kind, display title and URL, all optional.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PopularHelpItemDto(
    val kind: PopularHelpItemKind? = null,
    val title: String? = null,
    val linkUrl: String? = null
)
