/*
 * Carries the body of an inline search request; each of its ten properties is nullable and
 * defaults to null, so any subset may be set.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi finds the adapter for this class by looking up a class named
 * InlineSearchRequestDtoJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class InlineSearchRequestDto(
    val query: String? = null,
    val kind: SearchKind? = null,
    val resourceId: String? = null,
    val resourceVersion: String? = null,
    val reference: String? = null,
    val offset: Int? = null,
    val limit: Int? = null,
    val contextualizationKind: ContextualizationKind? = null,
    val generateTitleLinks: Boolean? = null,
    val syntaxVersion: SyntaxVersion? = null,
)
