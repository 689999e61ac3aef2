/*
 * Defines the contract for fetching a comparison, where transport and HTTP errors arrive as a
 * Result failure rather than being thrown.
 */
package com.solvolio.data.network.biblecomparisonapi.client

import com.solvolio.data.network.biblecomparisonapi.models.ComparisonRequestV2Dto
import com.solvolio.data.network.biblecomparisonapi.models.GetComparisonV2ResponseDto

interface BibleComparisonApiClient {
    suspend fun getComparisonV2(request: ComparisonRequestV2Dto): Result<GetComparisonV2ResponseDto>
}
