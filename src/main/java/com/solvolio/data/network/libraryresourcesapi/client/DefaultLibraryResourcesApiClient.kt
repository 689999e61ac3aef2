/*
 * Turns the raw Retrofit text-range call into a Result. A successful response with a body becomes
 * success. A non-2xx status or a missing body becomes a failure holding an Http.ResponseException
 * with the status code and message. An IOException becomes a failure carrying that exception.
 */
package com.solvolio.data.network.libraryresourcesapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.libraryresourcesapi.models.GetTextRangeBatchRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.GetTextRangeBatchResponseDto
import java.io.IOException
import javax.inject.Inject

class DefaultLibraryResourcesApiClient @Inject constructor(
    private val libraryResourcesApi: LibraryResourcesApi,
) : LibraryResourcesApiClient {

    /**
     * Only IOException is caught, so any other exception, including coroutine cancellation,
     * propagates to the caller.
     */
    override suspend fun getTextRangeBatch(dto: GetTextRangeBatchRequestDto): Result<GetTextRangeBatchResponseDto> = try {
        val response = libraryResourcesApi.getTextRangeBatch(dto)
        val body = response.body()
        // A 2xx response without a body, such as a 204, still fails here and reports its 2xx code.
        if (response.isSuccessful && body != null)
            Result.success(body)
        else
            Result.failure(Http.ResponseException(response.code(), response.message()))
    } catch (ex: IOException) {
        Result.failure(ex)
    }

}
