/*
 * Pairs one verse reference with its per-resource comparison results, both optional and null by
 * default.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComparisonVerseDto(
    val reference: BibleReferenceDto? = null,
    val resources: List<ComparisonResourceDto>? = null,
)
