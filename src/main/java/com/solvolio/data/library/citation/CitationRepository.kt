/*
 * Contract for rendering a citation for one text range of a resource and for listing citation
 * styles by language, with each call reporting success or failure through Result.
 */
package com.solvolio.data.library.citation

import com.solvolio.data.network.libraryresourcesapi.models.CitationDto
import com.solvolio.data.network.libraryresourcesapi.models.CitationSettingsDto

interface CitationRepository {
    suspend fun renderCitation(
        settings: CitationSettingsDto,
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int
    ): Result<CitationDto>

    suspend fun getCitationFormats(language: String): Result<List<CitationStyle>>
}
