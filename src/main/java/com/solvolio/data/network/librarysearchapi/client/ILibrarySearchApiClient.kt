/*
 * Declares the suspending calls of the library-search client, one per endpoint, each taking a
 * single request DTO and returning its matching response DTO inside a Kotlin Result. Callers run
 * these from a coroutine and check the Result for success or failure. The signatures impose no
 * order among the calls and keep no state.
 */
package com.solvolio.data.network.librarysearchapi.client

import com.solvolio.data.network.librarysearchapi.models.ConvertQueryBatchRequestDto
import com.solvolio.data.network.librarysearchapi.models.ConvertQueryBatchResponseDto
import com.solvolio.data.network.librarysearchapi.models.FactbookSearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.FactbookSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.GetContextKindsRequestDto
import com.solvolio.data.network.librarysearchapi.models.GetContextKindsResponseDto
import com.solvolio.data.network.librarysearchapi.models.HelpSearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.HelpSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.ResourceSearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.ResourceSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SemanticAutocompleteRequestDto
import com.solvolio.data.network.librarysearchapi.models.SemanticAutocompleteResponseDto
import com.solvolio.data.network.librarysearchapi.models.SummarizeSearchResultRequestDto
import com.solvolio.data.network.librarysearchapi.models.SummarizeSearchResultResponseDto
import com.solvolio.data.network.librarysearchapi.models.SynopsizeSearchResultsV2RequestDto
import com.solvolio.data.network.librarysearchapi.models.SynopsizeSearchResultsV2ResponseDto
import com.solvolio.data.network.librarysearchapi.models.TransformSynopsisV2RequestDto
import com.solvolio.data.network.librarysearchapi.models.TransformSynopsisV2ResponseDto

/**
 * Failures travel as a failed Result holding a Throwable, since no method declares any other error
 * type.
 */
interface ILibrarySearchApiClient {
    /**
     * The whole batch shares one Result, so a call-level failure leaves no partial response to
     * read.
     */
    suspend fun convertQueryBatch(requestDto: ConvertQueryBatchRequestDto): Result<ConvertQueryBatchResponseDto>
    suspend fun factbookSearch(requestDto: FactbookSearchRequestDto): Result<FactbookSearchResponseDto>
    /**
     * Even a lookup like this one takes a request DTO, which keeps every method to the same
     * one-argument shape.
     */
    suspend fun getContextKinds(requestDto: GetContextKindsRequestDto): Result<GetContextKindsResponseDto>
    suspend fun helpSearch(requestDto: HelpSearchRequestDto): Result<HelpSearchResponseDto>
    suspend fun resourceSearch(requestDto: ResourceSearchRequestDto): Result<ResourceSearchResponseDto>
    suspend fun search(requestDto: SearchRequestDto): Result<SearchResponseDto>
    suspend fun semanticAutocomplete(requestDto: SemanticAutocompleteRequestDto): Result<SemanticAutocompleteResponseDto>
    suspend fun summarizeSearchResult(requestDto: SummarizeSearchResultRequestDto): Result<SummarizeSearchResultResponseDto>
    /**
     * Both this call and transformSynopsisV2 use V2 DTO types, which are distinct from the other
     * endpoints' DTOs.
     */
    suspend fun synopsizeSearchResultsV2(requestDto: SynopsizeSearchResultsV2RequestDto): Result<SynopsizeSearchResultsV2ResponseDto>
    suspend fun transformSynopsisV2(requestDto: TransformSynopsisV2RequestDto): Result<TransformSynopsisV2ResponseDto>
}
