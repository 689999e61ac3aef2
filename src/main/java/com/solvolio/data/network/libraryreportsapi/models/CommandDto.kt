/*
 * Holds one command from the library reports API: a kind plus optional target fields. Every field
 * is nullable and defaults to null when its key is missing from the JSON.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandDto(
    val kind: CommandKind? = null,
    val reference: String? = null,
    val eventId: String? = null,
    val url: String? = null,
    val resource: ResourceInfoDto? = null,
    val search: SearchInfoDto? = null,
    val offset: Int? = null,
    val length: Int? = null,
    val lemma: String? = null,
    val templateId: String? = null,
    val lensKind: ReportLensKind? = null,
)
