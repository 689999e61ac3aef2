/*
 * Wraps the Retrofit short-link call so callers get a Result, turning a non-success status or any
 * thrown exception into a failure.
 */
package com.solvolio.data.network.flvuapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.flvuapi.models.CreateShortLinkRequestDto
import com.solvolio.data.network.flvuapi.models.CreateShortLinkResponseDto

class DefaultFlvuApiClient(
    private val flvuApi: FlvuApi
) : FlvuApiClient {
    override suspend fun createShortLink(request: CreateShortLinkRequestDto): Result<CreateShortLinkResponseDto> {
        return runCatching {
            val response = flvuApi.createShortLink(request)
            // A successful status with a null body is also a failure.
            response.body()?.takeIf { response.isSuccessful }
                ?: throw Http.ResponseException(code = response.code(), message = response.message())
        }
    }
}
