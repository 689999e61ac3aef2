/*
 * Optional author name and reference, null by default, read by a generated Moshi adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorInfoDto(
        val name: String? = null,
        val reference: String? = null,
)
