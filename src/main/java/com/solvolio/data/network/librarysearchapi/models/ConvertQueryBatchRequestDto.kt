/*
 * Batch request holding query strings, syntax-error settings, two query syntax versions and a user
 * language. Every field is nullable and defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertQueryBatchRequestDto(
    val queryStrings: List<String>? = null,
    val syntaxErrorSettings: SyntaxErrorSettingsDto? = null,
    val syntaxVersion: QuerySyntaxVersion? = null,
    val toSyntaxVersion: QuerySyntaxVersion? = null,
    val userLanguage: String? = null,
)
