/*
 * Declares the suspend calls for the library reports service: autocomplete, report generation and
 * lookup, and walking a hierarchy through its roots, node children and paths. Each call takes one
 * request DTO and gives back a Result wrapping the matching response DTO, so a caller must check
 * for failure before it uses the response.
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

/**
 * LibraryReportsApiModule binds DefaultLibraryReportsApiClient as the implementation of this
 * interface.
 */
interface LibraryReportsApiClient {
    /**
     * Every member is a suspend function, so it can only be called from a coroutine or another
     * suspend function.
     */
    suspend fun autocomplete(dto: AutocompleteRequestDto): Result<AutocompleteResponseDto>
    suspend fun generate(dto: GenerateRequestDto): Result<GenerateResponseDto>
    suspend fun getReport(dto: GetReportRequestDto): Result<GetReportResponseDto>
    suspend fun getHierarchyNodeRoots(dto: GetHierarchyNodeRootsRequestDto): Result<GetHierarchyNodeRootsResponseDto>
    suspend fun getHierarchyNodeChildren(dto: GetHierarchyNodeChildrenRequestDto): Result<GetHierarchyNodeChildrenResponseDto>
    suspend fun getHierarchyPaths(dto: GetHierarchyPathsRequestDto): Result<GetHierarchyPathsResponseDto>
}
