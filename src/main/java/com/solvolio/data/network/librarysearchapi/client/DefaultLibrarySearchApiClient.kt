/*
 * Adapts LibrarySearchApi to LibrarySearchApiClient by turning each raw Response into a Kotlin
 * Result. Every override passes its request DTO unchanged to the same-named LibrarySearchApi
 * method inside call. That helper is the one place that decides between success and failure, so
 * changing its rule changes it for all ten endpoints at once. The class keeps no state beyond the
 * injected API.
 */
package com.solvolio.data.network.librarysearchapi.client

import com.solvolio.data.infrastructure.Http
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
import java.io.IOException
import javax.inject.Inject
import retrofit2.Response

class DefaultLibrarySearchApiClient @Inject constructor(
    private val librarySearchApi: LibrarySearchApi,
) : LibrarySearchApiClient {

    override suspend fun convertQueryBatch(dto: ConvertQueryBatchRequestDto): Result<ConvertQueryBatchResponseDto> =
        call { librarySearchApi.convertQueryBatch(dto) }

    override suspend fun factbookSearch(dto: FactbookSearchRequestDto): Result<FactbookSearchResponseDto> =
        call { librarySearchApi.factbookSearch(dto) }

    override suspend fun getContextKinds(dto: GetContextKindsRequestDto): Result<GetContextKindsResponseDto> =
        call { librarySearchApi.getContextKinds(dto) }

    override suspend fun helpSearch(dto: HelpSearchRequestDto): Result<HelpSearchResponseDto> =
        call { librarySearchApi.helpSearch(dto) }

    override suspend fun resourceSearch(dto: ResourceSearchRequestDto): Result<ResourceSearchResponseDto> =
        call { librarySearchApi.resourceSearch(dto) }

    override suspend fun search(dto: SearchRequestDto): Result<SearchResponseDto> =
        call { librarySearchApi.search(dto) }

    override suspend fun semanticAutocomplete(dto: SemanticAutocompleteRequestDto): Result<SemanticAutocompleteResponseDto> =
        call { librarySearchApi.semanticAutocomplete(dto) }

    override suspend fun summarizeSearchResult(dto: SummarizeSearchResultRequestDto): Result<SummarizeSearchResultResponseDto> =
        call { librarySearchApi.summarizeSearchResult(dto) }

    override suspend fun synopsizeSearchResultsV2(dto: SynopsizeSearchResultsV2RequestDto): Result<SynopsizeSearchResultsV2ResponseDto> =
        call { librarySearchApi.synopsizeSearchResultsV2(dto) }

    override suspend fun transformSynopsisV2(dto: TransformSynopsisV2RequestDto): Result<TransformSynopsisV2ResponseDto> =
        call { librarySearchApi.transformSynopsisV2(dto) }

    /**
     * A 2xx status with a body succeeds; any other status fails with its code. Only IOException is
     * caught, so cancellation still reaches the caller.
     */
    private inline fun <T> call(request: () -> Response<T>): Result<T> = try {
        // call is inline, so this block runs inside the suspend override and may invoke suspending
        // API methods, which a non-inline lambda of type () -> Response<T> could not do.
        val response = request()
        // body() is null for a non-2xx response and also for a 2xx without content, such as 204.
        // So a 204 reaches the failure branch carrying code 204 even though isSuccessful is true.
        val body = response.body()
        // Both checks are needed: testing only isSuccessful would let a null body into
        // Result.success for a non-null T.
        if (response.isSuccessful && body != null)
            Result.success(body)
        else
            Result.failure(Http.ResponseException(response.code(), response.message()))
    } catch (ex: IOException) {
        // A transport error, such as a dropped connection or a timeout, keeps its own IOException
        // instead of a ResponseException, so callers can tell network faults from HTTP status
        // failures. Any other exception type propagates out of the override.
        Result.failure(ex)
    }
}
