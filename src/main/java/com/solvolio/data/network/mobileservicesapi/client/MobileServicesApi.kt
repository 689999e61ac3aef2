/*
 * Declares the HTTP endpoints of the mobile services backend as a Retrofit interface.
 * Module.bindMobileServicesApi turns it into a working implementation whose relative paths resolve
 * against the mobileService base URL. Each suspend method sends its DTO as the JSON body and
 * returns the raw Response. A non-2xx status therefore comes back as a value rather than an
 * exception, and the caller has to check it.
 */
package com.solvolio.data.network.mobileservicesapi.client

import com.solvolio.data.network.mobileservicesapi.models.AcquireFreeLicensesRequestDto
import com.solvolio.data.network.mobileservicesapi.models.AcquireFreeLicensesResponseDto
import com.solvolio.data.network.mobileservicesapi.models.GetCollectionEvaluationResultsRequestDto
import com.solvolio.data.network.mobileservicesapi.models.GetCollectionEvaluationResultsResponseDto
import com.solvolio.data.network.mobileservicesapi.models.GetIsbnResourcesRequestDto
import com.solvolio.data.network.mobileservicesapi.models.GetIsbnResourcesResponseDto
import com.solvolio.data.network.mobileservicesapi.models.GetWordInfoRequestDto
import com.solvolio.data.network.mobileservicesapi.models.GetWordInfoResponseDto
import com.solvolio.data.network.mobileservicesapi.models.SaveUserIsbnDataRequestDto
import com.solvolio.data.network.mobileservicesapi.models.SaveUserIsbnDataResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface MobileServicesApi {
    @POST("resources/isbn")
    suspend fun getIsbnResources(@Body dto: GetIsbnResourcesRequestDto): Response<GetIsbnResourcesResponseDto>

    /**
     * Uses PUT, unlike the other four calls, which all POST.
     */
    @PUT("isbndata")
    suspend fun saveUserIsbnData(@Body dto: SaveUserIsbnDataRequestDto): Response<SaveUserIsbnDataResponseDto>

    /**
     * Retrofit substitutes collectionId into the {collectionId} segment, URL-encoding it by
     * default.
     */
    @POST("collections/{collectionId}/evaluationresults")
    suspend fun getCollectionEvaluationResults(@Path("collectionId") collectionId: String, @Body dto: GetCollectionEvaluationResultsRequestDto): Response<GetCollectionEvaluationResultsResponseDto>

    @POST("insights/wordInfo")
    suspend fun getWordInfo(@Body dto: GetWordInfoRequestDto): Response<GetWordInfoResponseDto>

    @POST("licenses/free/acquire")
    suspend fun acquireFreeLicenses(@Body dto: AcquireFreeLicensesRequestDto): Response<AcquireFreeLicensesResponseDto>
}
