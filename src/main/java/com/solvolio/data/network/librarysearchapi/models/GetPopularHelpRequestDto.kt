/*
 * Optional user language and app family, each null when not given.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPopularHelpRequestDto(
    val userLanguage: String? = null,
    val appFamily: AppFamily? = null,
)
