/*
 * Exposes the text-range batch fetch as a Result-returning call, so callers handle transport and
 * HTTP failures as values rather than exceptions.
 */
package com.solvolio.data.network.libraryresourcesapi.client

import com.solvolio.data.network.libraryresourcesapi.models.GetTextRangeBatchRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.GetTextRangeBatchResponseDto

interface LibraryResourcesApiClient {
    suspend fun getTextRangeBatch(dto: GetTextRangeBatchRequestDto): Result<GetTextRangeBatchResponseDto>
}
