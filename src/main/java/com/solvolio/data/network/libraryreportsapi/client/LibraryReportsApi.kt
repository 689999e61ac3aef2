/*
 * Declares the report service's HTTP endpoints as a Retrofit interface, whose generated
 * implementation DefaultLibraryReportsApiClient wraps. Every method is a suspending POST that
 * serializes its DTO as the request body and returns the raw Response, so HTTP errors arrive as
 * values rather than exceptions.
 */
package com.solvolio.data.network.libraryreportsapi.client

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Internal, so code outside this module reaches these endpoints only through the Result-returning
 * client.
 */
internal interface LibraryReportsApi {

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the configured base
     * URL. When the base URL ends with a slash, they are appended to its path.
     */
    @POST("getReport")
    suspend fun getReport(@Body dto: GetReportRequestDto): Response<GetReportResponseDto>

    @POST("generate")
    suspend fun generate(@Body dto: GenerateRequestDto): Response<GenerateResponseDto>

    @POST("getHierarchyNodeRoots")
    suspend fun getHierarchyNodeRoots(
        @Body dto: GetHierarchyNodeRootsRequestDto
    ): Response<GetHierarchyNodeRootsResponseDto>

    @POST("getHierarchyNodeChildren")
    suspend fun getHierarchyNodeChildren(
        @Body dto: GetHierarchyNodeChildrenRequestDto
    ): Response<GetHierarchyNodeChildrenResponseDto>

    @POST("getHierarchyPaths")
    suspend fun getHierarchyPaths(
        @Body dto: GetHierarchyPathsRequestDto
    ): Response<GetHierarchyPathsResponseDto>

    /**
     * autocomplete is also a POST, so its query travels in the request body and not in the URL.
     */
    @POST("autocomplete")
    suspend fun autocomplete(@Body dto: AutocompleteRequestDto): Response<AutocompleteResponseDto>
}
