/*
 * Declares the suspend calls of the mobile API: collection evaluation results, ISBN resource
 * lookup, factbook groups for a text range, saving user ISBN data and free license acquisition.
 * Each call takes request DTOs or plain arguments and returns response DTOs, a list, or a Result.
 */
package com.solvolio.data.network.mobileapi.client

import com.solvolio.data.network.mobileapi.models.FactbookDataGroupDto
import com.solvolio.data.network.mobileapi.models.GetCollectionEvaluationResultsRequestDto
import com.solvolio.data.network.mobileapi.models.GetCollectionEvaluationResultsResponseDto
import com.solvolio.data.network.mobileapi.models.GetIsbnResourcesRequestDto
import com.solvolio.data.network.mobileapi.models.GetIsbnResourcesResponseDto
import com.solvolio.data.network.mobileapi.models.ProductFamily
import com.solvolio.data.network.mobileapi.models.SaveUserIsbnDataRequestDto
import com.solvolio.data.network.mobileapi.models.SaveUserIsbnDataResponseDto

interface IMobileApiClient {
    suspend fun getCollectionEvaluationResults(
        collectionId: String,
        requestDto: GetCollectionEvaluationResultsRequestDto
    ): GetCollectionEvaluationResultsResponseDto

    suspend fun getIsbnResources(
        requestDto: GetIsbnResourcesRequestDto
    ): GetIsbnResourcesResponseDto

    /**
     * The offset and length locate the text range inside the resource identified by resourceId and
     * resourceVersion.
     */
    suspend fun getFactbookFromTextRange(
        resourceId: String,
        resourceVersion: String,
        offset: Int,
        length: Int
    ): List<FactbookDataGroupDto>

    suspend fun saveUserIsbnData(
        requestDto: SaveUserIsbnDataRequestDto
    ): SaveUserIsbnDataResponseDto

    /**
     * This is the only call that returns a Result wrapper, so callers read success or failure from
     * the returned value.
     */
    suspend fun getFreeLicenses(family: ProductFamily, storeFront: String): Result<Boolean>
}
