package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so an absent key and an explicit null decode alike.
 */
@JsonClass(generateAdapter = true)
data class QueryCorrectionDto(
    /**
     * Offset where the corrected text starts.
     */
    val offset: Int? = null,
    /**
     * Length of the text to be corrected.
     */
    val length: Int? = null,
    /**
     * Replacement text.
     */
    val replacement: String? = null,
)
