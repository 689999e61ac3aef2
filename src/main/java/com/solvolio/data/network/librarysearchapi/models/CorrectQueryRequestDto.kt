/*
 * Holds a query string, a user language and a syntax version, all non-null and with no defaults.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectQueryRequestDto(
    val queryString: String,
    val userLanguage: String,
    val syntaxVersion: QuerySyntaxVersion,
)
