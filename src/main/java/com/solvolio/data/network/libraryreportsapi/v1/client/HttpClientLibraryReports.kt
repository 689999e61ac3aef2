/*
 * Wraps the Retrofit-generated LibraryReportsApi so that no exception from a library reports call
 * escapes to callers. The constructor fixes the base URL once and creates the proxy, and every
 * method reuses that proxy. Most methods return the raw Response, or null when the call throws,
 * and leave the status and body checks to the caller. generateResult instead folds thrown errors,
 * non-success statuses and missing bodies into a Result.
 */
package com.solvolio.data.network.libraryreportsapi.v1.client

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.infrastructure.LogosBaseUri
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteRequestDto
import com.solvolio.data.network.libraryreportsapi.models.AutocompleteResponseDto
import com.solvolio.data.network.libraryreportsapi.v1.models.GenerateRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GenerateResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeChildrenRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeChildrenResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeRootsRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyNodeRootsResponseDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyPathsRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetHierarchyPathsResponseDto
import com.solvolio.data.network.libraryreportsapi.v1.models.GetReportRequestDto
import com.solvolio.data.network.libraryreportsapi.models.GetReportResponseDto
import java.net.URL
import retrofit2.Response
import retrofit2.Retrofit

class HttpClientLibraryReports(clientBuilder: Retrofit.Builder) {

    private val libraryReportsApi: LibraryReportsApi

    init {
        // URL(...) throws MalformedURLException when the service address is malformed, so a bad
        // address fails construction rather than a later request.
        val client = clientBuilder
            .baseUrl(URL(LogosBaseUri.getBaseUri().libraryReportsService))
            .build()
        libraryReportsApi = client.create(LibraryReportsApi::class.java)
    }

    /**
     * A thrown exception, such as a network or body conversion failure, yields null, while an HTTP
     * error status still yields a Response, so callers must tell the two apart.
     */
    suspend fun getReport(dto: GetReportRequestDto): Response<GetReportResponseDto>? =
        try {
            libraryReportsApi.getReport(dto)
        } catch (e: Exception) {
            null
        }

    suspend fun generate(dto: GenerateRequestDto): Response<GenerateResponseDto>? =
        try {
            libraryReportsApi.generate(dto)
        } catch (e: Exception) {
            null
        }

    /**
     * Success needs both a 2xx status and a non-null body. For example, a 204 with no body becomes
     * a failure carrying 204, and a 500 becomes a failure carrying 500.
     */
    suspend fun generateResult(dto: GenerateRequestDto): Result<GenerateResponseDto> =
        try {
            val response = libraryReportsApi.generate(dto)
            val responseDto = response.body()
            if (response.isSuccessful && responseDto != null) {
                Result.success(responseDto)
            } else {
                Result.failure(Http.ResponseException(response.code()))
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call itself become the failure cause unchanged, not wrapped
            // in ResponseException.
            Result.failure(e)
        }

    suspend fun getHierarchyNodeRoots(dto: GetHierarchyNodeRootsRequestDto): Response<GetHierarchyNodeRootsResponseDto>? =
        try {
            libraryReportsApi.getHierarchyNodeRoots(dto)
        } catch (e: Exception) {
            null
        }

    suspend fun getHierarchyNodeChildren(dto: GetHierarchyNodeChildrenRequestDto): Response<GetHierarchyNodeChildrenResponseDto>? =
        try {
            libraryReportsApi.getHierarchyNodeChildren(dto)
        } catch (e: Exception) {
            null
        }

    suspend fun getHierarchyPaths(dto: GetHierarchyPathsRequestDto): Response<GetHierarchyPathsResponseDto>? =
        try {
            libraryReportsApi.getHierarchyPaths(dto)
        } catch (e: Exception) {
            null
        }

    suspend fun autocomplete(dto: AutocompleteRequestDto): Response<AutocompleteResponseDto>? =
        try {
            libraryReportsApi.autocomplete(dto)
        } catch (e: Exception) {
            null
        }
}
