package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

/**
 * The query in a Library Auto Complete API request.
 */
@JsonClass(generateAdapter = true)
data class AutoCompleteQueryDto(
    val input: String? = null,
    val parseOffset: Int? = null,
    val parseLength: Int? = null,
    val kinds: List<AutoCompleteKind>? = null,
    val topKinds: List<AutoCompleteKind>? = null,
    val limit: Int? = null,
    val lemmaSettings: LemmaSettingsDto? = null,
    val titleSettings: TitleSettingsDto? = null,
    val isSingleTerm: Boolean? = null,
    val isInsertMode: Boolean? = null,
    val language: String? = null
)
