/*
 * Wraps each POST call of the report service in a Kotlin Result, so a caller sees success or
 * failure instead of a Retrofit Response or a thrown IOException. Each override passes its request
 * DTO to the matching LibraryReportsApi method. A 2xx response with a body becomes success.
 * Anything else becomes a failure carrying an Http.ResponseException with the status code and
 * reason phrase. The six methods share one pattern and keep no state beyond the injected API.
 */
package com.solvolio.data.network.libraryreportsapi.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteRequestDto
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GenerateResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeChildrenRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeChildrenResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeRootsRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeRootsResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyPathsRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyPathsResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetReportRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetReportResponseDto
import java.io.IOException
import retrofit2.Response

/**
 * The internal constructor limits creation to this module, where the internal LibraryReportsApi
 * type is visible.
 */
class DefaultLibraryReportsApiClient internal constructor(
    private val libraryReportsApi: LibraryReportsApi
) : LibraryReportsApiClient {

    /**
     * Suspends on the Retrofit call, which returns a Response for every HTTP status rather than
     * throwing, so the status check below decides the outcome.
     */
    override suspend fun getReport(dto: GetReportRequestDto): Result<GetReportResponseDto> {
        return try {
            val response: Response<GetReportResponseDto> = libraryReportsApi.getReport(dto)
            val responseBody: GetReportResponseDto? = response.body()
            // Both tests are needed. A 204 status is 2xx but has no body, so body() is null and
            // the else branch reports code 204. A 404 fails the status test and reports 404.
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                // The failure keeps only code() and message(). The response's errorBody is not
                // read, so any error detail the server sent is dropped here.
                Result.failure(
                    Http.ResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (ex: IOException) {
            // Only an IOException, such as a timeout or lost connection, becomes a failure. Other
            // exceptions, including CancellationException from a cancelled coroutine, propagate to
            // the caller.
            Result.failure(ex)
        }
    }

    /**
     * Same flow as getReport: success only for a 2xx status with a non-null body, a failure with
     * the status code otherwise, and an IOException caught as a failure.
     */
    override suspend fun generate(dto: GenerateRequestDto): Result<GenerateResponseDto> {
        return try {
            val response: Response<GenerateResponseDto> = libraryReportsApi.generate(dto)
            val responseBody: GenerateResponseDto? = response.body()
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(
                    Http.ResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (ex: IOException) {
            Result.failure(ex)
        }
    }

    /**
     * Follows the same success, HTTP-failure and IOException paths as getReport, using the roots
     * request and response types.
     */
    override suspend fun getHierarchyNodeRoots(
        dto: GetHierarchyNodeRootsRequestDto
    ): Result<GetHierarchyNodeRootsResponseDto> {
        return try {
            val response: Response<GetHierarchyNodeRootsResponseDto> =
                libraryReportsApi.getHierarchyNodeRoots(dto)
            val responseBody: GetHierarchyNodeRootsResponseDto? = response.body()
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(
                    Http.ResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (ex: IOException) {
            Result.failure(ex)
        }
    }

    /**
     * Same pattern. The request DTO is passed through unchanged, and this client does not check
     * its contents before sending.
     */
    override suspend fun getHierarchyNodeChildren(
        dto: GetHierarchyNodeChildrenRequestDto
    ): Result<GetHierarchyNodeChildrenResponseDto> {
        return try {
            val response: Response<GetHierarchyNodeChildrenResponseDto> =
                libraryReportsApi.getHierarchyNodeChildren(dto)
            val responseBody: GetHierarchyNodeChildrenResponseDto? = response.body()
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(
                    Http.ResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (ex: IOException) {
            Result.failure(ex)
        }
    }

    /**
     * Same pattern as the methods above. A change to the error mapping has to be repeated in each
     * of the six methods to keep them consistent.
     */
    override suspend fun getHierarchyPaths(
        dto: GetHierarchyPathsRequestDto
    ): Result<GetHierarchyPathsResponseDto> {
        return try {
            val response: Response<GetHierarchyPathsResponseDto> =
                libraryReportsApi.getHierarchyPaths(dto)
            val responseBody: GetHierarchyPathsResponseDto? = response.body()
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(
                    Http.ResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (ex: IOException) {
            Result.failure(ex)
        }
    }

    /**
     * Same pattern. Each call, including each autocomplete request, makes one network round trip
     * with no caching or retry in this class.
     */
    override suspend fun autocomplete(dto: AutocompleteRequestDto): Result<AutocompleteResponseDto> {
        return try {
            val response: Response<AutocompleteResponseDto> = libraryReportsApi.autocomplete(dto)
            val responseBody: AutocompleteResponseDto? = response.body()
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(
                    Http.ResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        } catch (ex: IOException) {
            Result.failure(ex)
        }
    }
}
