/*
 * Puts the library search service behind ten suspend operations that mirror LibrarySearchApi one
 * to one. They take the same request DTOs but return kotlin.Result instead of a Retrofit Response,
 * so callers receive either the response DTO or a failure without touching Retrofit types.
 * LibrarySearchApiModule binds this interface to DefaultLibrarySearchApiClient for injection.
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
 * Each result is a kotlin.Result, so callers unwrap it with fold, getOrElse or getOrNull instead
 * of reading HTTP status codes themselves.
 */
interface LibrarySearchApiClient {
    suspend fun convertQueryBatch(dto: ConvertQueryBatchRequestDto): Result<ConvertQueryBatchResponseDto>
    suspend fun factbookSearch(dto: FactbookSearchRequestDto): Result<FactbookSearchResponseDto>
    /**
     * Mirrors LibrarySearchApi.getContextKinds, which posts to the resourceSearch/contextkinds
     * path rather than to a path named getContextKinds.
     */
    suspend fun getContextKinds(dto: GetContextKindsRequestDto): Result<GetContextKindsResponseDto>
    suspend fun helpSearch(dto: HelpSearchRequestDto): Result<HelpSearchResponseDto>
    suspend fun resourceSearch(dto: ResourceSearchRequestDto): Result<ResourceSearchResponseDto>
    suspend fun search(dto: SearchRequestDto): Result<SearchResponseDto>
    suspend fun semanticAutocomplete(dto: SemanticAutocompleteRequestDto): Result<SemanticAutocompleteResponseDto>
    suspend fun summarizeSearchResult(dto: SummarizeSearchResultRequestDto): Result<SummarizeSearchResultResponseDto>
    /**
     * The V2 suffix is part of the endpoint path synopsizeSearchResultsV2 and of both DTO names,
     * so all three must change together.
     */
    suspend fun synopsizeSearchResultsV2(dto: SynopsizeSearchResultsV2RequestDto): Result<SynopsizeSearchResultsV2ResponseDto>
    suspend fun transformSynopsisV2(dto: TransformSynopsisV2RequestDto): Result<TransformSynopsisV2ResponseDto>
}
