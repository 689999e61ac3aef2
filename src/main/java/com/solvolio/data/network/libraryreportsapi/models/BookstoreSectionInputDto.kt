/*
 * Carries an optional limit and next value, each null unless set.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookstoreSectionInputDto(
    val limit: Int? = null,
    val next: String? = null,
)
