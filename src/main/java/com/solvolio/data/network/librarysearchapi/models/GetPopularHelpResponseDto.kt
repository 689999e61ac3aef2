/*
 * Response whose required items list holds the popular help entries.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPopularHelpResponseDto(
    val items: List<PopularHelpItemDto>,
)
