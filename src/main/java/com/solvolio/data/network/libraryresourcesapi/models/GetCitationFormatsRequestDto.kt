/*
 * Carries an optional language string, which is null when not supplied.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCitationFormatsRequestDto(
    val language: String? = null,
)
