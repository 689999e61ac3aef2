package com.solvolio.data.network

import com.solvolio.data.infrastructure.Http
import java.io.IOException
import retrofit2.Response

/**
 * Helpers for making HTTP requests.
 */
object NetworkUtilities {

    /**
     * Convenience method for capturing [IOException] during [request],
     * checking the [Response] for success and returning the mapped body
     */
    suspend fun <T, U, V> makeHttpRequest(
        request: suspend T.() -> Response<U>,
        requestDto: T, map: U.() -> V?
    ): Result<V> = try {

        val response = request(requestDto)
        // map runs whenever a body is present, even on an unsuccessful status code.
        val mappedBody = response.body()?.map()

        when {
            // A successful status with no body, or a map that yields null, is also reported as a
            // ResponseException.
            !response.isSuccessful || mappedBody == null -> Result.failure(
                Http.ResponseException(response.code(), response.message())
            )
            else -> Result.success(mappedBody)
        }
    } catch(e: IOException) {
        // Only IOException becomes a failure Result; any other exception propagates.
        Result.failure(e)
    }
}
