/*
 * Response model holding one required, non-null snippet string.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetOnboardingBibleSnippetResponseDto(
    val snippet: String
)
