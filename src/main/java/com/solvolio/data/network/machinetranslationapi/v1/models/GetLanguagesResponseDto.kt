/*
 * Response wrapper whose languages list is optional and null when absent.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLanguagesResponseDto(
    val languages: List<LanguageDto>? = null,
)
