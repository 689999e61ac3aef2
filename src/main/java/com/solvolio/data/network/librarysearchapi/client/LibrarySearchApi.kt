/*
 * Declares the library search service for Retrofit. Each of the ten suspend functions sends its
 * request DTO as a POST body to one relative path and hands back the raw Retrofit Response. None
 * of the paths starts with a slash, so Retrofit resolves each one under whatever path the base URL
 * already has. LibrarySearchApiModule sets that base URL when it builds the instance, and
 * LibrarySearchApiClient offers the same operations with Result return types.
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

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Returning Response<T> rather than T means an HTTP error status does not throw. Callers must
 * check isSuccessful() and expect body() to be null on failure, while transport failures such as
 * IOException are still thrown from the suspend call.
 */
interface LibrarySearchApi {
    @POST("convertQueryBatch")
    suspend fun convertQueryBatch(
        @Body dto: ConvertQueryBatchRequestDto,
    ): Response<ConvertQueryBatchResponseDto>

    @POST("factbookSearch")
    suspend fun factbookSearch(
        @Body dto: FactbookSearchRequestDto,
    ): Response<FactbookSearchResponseDto>

    /**
     * This path nests under resourceSearch, so with a base URL ending in /v1/ the request goes to
     * /v1/resourceSearch/contextkinds. It is the only endpoint here with two path segments and the
     * only one whose function name differs from its path.
     */
    @POST("resourceSearch/contextkinds")
    suspend fun getContextKinds(
        @Body dto: GetContextKindsRequestDto,
    ): Response<GetContextKindsResponseDto>

    @POST("helpSearch")
    suspend fun helpSearch(
        @Body dto: HelpSearchRequestDto,
    ): Response<HelpSearchResponseDto>

    @POST("resourceSearch")
    suspend fun resourceSearch(
        @Body dto: ResourceSearchRequestDto,
    ): Response<ResourceSearchResponseDto>

    @POST("search")
    suspend fun search(
        @Body dto: SearchRequestDto,
    ): Response<SearchResponseDto>

    @POST("semanticAutocomplete")
    suspend fun semanticAutocomplete(
        @Body dto: SemanticAutocompleteRequestDto,
    ): Response<SemanticAutocompleteResponseDto>

    @POST("summarizeSearchResult")
    suspend fun summarizeSearchResult(
        @Body dto: SummarizeSearchResultRequestDto,
    ): Response<SummarizeSearchResultResponseDto>

    @POST("synopsizeSearchResultsV2")
    suspend fun synopsizeSearchResultsV2(
        @Body dto: SynopsizeSearchResultsV2RequestDto,
    ): Response<SynopsizeSearchResultsV2ResponseDto>

    @POST("transformSynopsisV2")
    suspend fun transformSynopsisV2(
        @Body dto: TransformSynopsisV2RequestDto,
    ): Response<TransformSynopsisV2ResponseDto>
}
