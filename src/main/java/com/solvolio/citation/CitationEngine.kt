/*
 * Declares the citation service: checks for when citations may be used, rendering a citation for a
 * span of a resource, and looking up citation styles.
 */
package com.solvolio.citation

import com.solvolio.data.library.citation.CitationStyle
import com.solvolio.data.network.libraryresourcesapi.models.CitationDto

interface CitationEngine {
    fun enabled(): Boolean
    fun canShowPreference(): Boolean
    /**
     * Returns null when no citation can be produced for the span given by offset and length.
     */
    suspend fun cite(
        language: String,
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int
    ): CitationDto?

    suspend fun citationStyles(language: String? = null): List<CitationStyle>?
    suspend fun currentCitationStyle(): CitationStyle?
    suspend fun getCitationStyleTitle(citationStyleName: String): String?
}
