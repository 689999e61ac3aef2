/*
 * Carries an optional error code, rich-text message and suggestion, each defaulting to null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyntaxErrorDto(
    val code: String? = null,
    val messageRichText: String? = null,
    val suggestion: String? = null,
)
