/*
 * Carries an optional reference and syntax version, both null by default, for JSON.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConvertReferenceToSearchQueryRequestDto(
    val reference: String? = null,
    val syntaxVersion: SyntaxVersion? = null
)
