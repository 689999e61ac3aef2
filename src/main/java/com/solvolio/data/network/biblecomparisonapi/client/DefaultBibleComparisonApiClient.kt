/*
 * Wraps the Retrofit interface so that the caller gets a Result. Each call hits the endpoint once,
 * with no retry, and maps the Response to success or failure.
 */
package com.solvolio.data.network.biblecomparisonapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.biblecomparisonapi.models.ComparisonRequestV2Dto
import com.solvolio.data.network.biblecomparisonapi.models.GetComparisonV2ResponseDto
import java.io.IOException

class DefaultBibleComparisonApiClient(
    private val bibleComparisonApi: BibleComparisonApi
) : BibleComparisonApiClient {
    override suspend fun getComparisonV2(request: ComparisonRequestV2Dto): Result<GetComparisonV2ResponseDto> =
        try {
            val response = bibleComparisonApi.getComparisonV2(request)
            val responseBody = response.body()
            // A successful status with no body, such as 204, is still a failure, reported with
            // that status code and message.
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(Http.ResponseException(response.code(), response.message()))
            }
        } catch (e: IOException) {
            Result.failure(e)
        }
}
