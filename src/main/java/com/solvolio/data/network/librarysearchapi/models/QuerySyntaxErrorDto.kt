/*
 * Holds one query syntax error read from JSON, with every field optional and null by default.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuerySyntaxErrorDto(
    val code: String? = null,
    val offset: Int? = null,
    val length: Int? = null,
    val suggestion: String? = null,
    val messageRichText: String? = null
)
