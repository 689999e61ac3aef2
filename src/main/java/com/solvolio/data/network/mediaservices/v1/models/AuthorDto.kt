/*
 * Holds an author's name, nullable and null by default, for Moshi's AuthorDtoJsonAdapter.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorDto(
    val name: String? = null,
)
