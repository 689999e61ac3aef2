/*
 * Declares the library reports endpoints for Retrofit, which generates the implementation used by
 * HttpClientLibraryReports. Each method sends its DTO as the body of a POST, serialized by
 * whatever converter the Retrofit builder was given. The suspend functions return Response, so a
 * non-2xx status arrives as a value instead of an exception.
 */
package com.solvolio.data.network.libraryreportsapi.v1.client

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LibraryReportsApi {

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL and
     * keeps that URL's path segments when it ends with a slash.
     */
    @POST("getReport")
    suspend fun getReport(@Body dto: GetReportRequestDto): Response<GetReportResponseDto>

    @POST("autocomplete")
    suspend fun autocomplete(@Body dto: AutocompleteRequestDto): Response<AutocompleteResponseDto>

    @POST("generate")
    suspend fun generate(@Body dto: GenerateRequestDto): Response<GenerateResponseDto>

    @POST("getHierarchyNodeRoots")
    suspend fun getHierarchyNodeRoots(@Body dto: GetHierarchyNodeRootsRequestDto): Response<GetHierarchyNodeRootsResponseDto>

    @POST("getHierarchyNodeChildren")
    suspend fun getHierarchyNodeChildren(@Body dto: GetHierarchyNodeChildrenRequestDto): Response<GetHierarchyNodeChildrenResponseDto>

    @POST("getHierarchyPaths")
    suspend fun getHierarchyPaths(@Body dto: GetHierarchyPathsRequestDto): Response<GetHierarchyPathsResponseDto>
}
