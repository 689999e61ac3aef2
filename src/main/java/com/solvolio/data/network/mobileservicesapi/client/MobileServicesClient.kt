/*
 * Public, Result-returning counterpart of the internal MobileServicesApi, with one method per
 * endpoint and the same request and response DTOs. Module binds DefaultMobileServicesClient as its
 * implementation, so callers read success or failure from a Kotlin Result rather than from a
 * Retrofit Response.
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

interface MobileServicesClient {
    suspend fun getIsbnResources(dto: GetIsbnResourcesRequestDto): Result<GetIsbnResourcesResponseDto>
    suspend fun saveUserIsbnData(dto: SaveUserIsbnDataRequestDto): Result<SaveUserIsbnDataResponseDto>
    /**
     * collectionId fills the path segment of the evaluation-results endpoint, while dto travels as
     * the request body.
     */
    suspend fun getCollectionEvaluationResults(collectionId: String, dto: GetCollectionEvaluationResultsRequestDto): Result<GetCollectionEvaluationResultsResponseDto>
    suspend fun getWordInfo(dto: GetWordInfoRequestDto): Result<GetWordInfoResponseDto>
    suspend fun acquireFreeLicenses(dto: AcquireFreeLicensesRequestDto): Result<AcquireFreeLicensesResponseDto>
}
