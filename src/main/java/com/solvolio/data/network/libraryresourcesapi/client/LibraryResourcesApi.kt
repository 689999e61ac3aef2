/*
 * Declares the library-resources service's Retrofit endpoints. Each one POSTs its request DTO as
 * the body and returns the raw Retrofit Response. Because of that, a non-2xx status arrives as a
 * Response rather than as an HttpException, and the caller must check isSuccessful and body
 * itself.
 */
package com.solvolio.data.network.libraryresourcesapi.client

import com.solvolio.data.network.libraryresourcesapi.models.GetBestMilestonesRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.GetBestMilestonesResponseDto
import com.solvolio.data.network.libraryresourcesapi.models.GetCitationFormatsRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.GetCitationFormatsResponseDto
import com.solvolio.data.network.libraryresourcesapi.models.GetTextRangeBatchRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.GetTextRangeBatchResponseDto
import com.solvolio.data.network.libraryresourcesapi.models.RenderCitationBatchRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.RenderCitationBatchResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LibraryResourcesApi {

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path instead of
     * from the host root. The other three endpoints have no counterpart in
     * LibraryResourcesApiClient.
     */
    @POST("resources/textranges/get")
    suspend fun getTextRangeBatch(@Body dto: GetTextRangeBatchRequestDto): Response<GetTextRangeBatchResponseDto>

    @POST("resources/milestones/best")
    suspend fun getBestMilestones(@Body dto: GetBestMilestonesRequestDto): Response<GetBestMilestonesResponseDto>

    @POST("citations/formats/get")
    suspend fun getCitationFormats(@Body dto: GetCitationFormatsRequestDto): Response<GetCitationFormatsResponseDto>

    @POST("citations/render")
    suspend fun renderCitationBatch(@Body dto: RenderCitationBatchRequestDto): Response<RenderCitationBatchResponseDto>
}
