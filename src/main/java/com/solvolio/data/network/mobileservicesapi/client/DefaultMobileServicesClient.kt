/*
 * Wraps the Retrofit-based MobileServicesApi so that each mobile services call returns a Kotlin
 * Result instead of a raw Response or a thrown network error. Every method follows the same steps:
 * it awaits the suspend API call and reads the body. It returns success only when the status is
 * 2xx and the body is non-null; otherwise it returns a failure holding an Http.ResponseException
 * with the status code and message. An IOException becomes a failure, and other exceptions
 * propagate to the caller.
 */
package com.solvolio.data.network.mobileservicesapi.client

import com.solvolio.data.infrastructure.Http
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

import java.io.IOException

import retrofit2.Response

/**
 * Its only state is the injected API, and no method depends on an earlier call.
 */
internal class DefaultMobileServicesClient
constructor(private val mobileServicesApi: MobileServicesApi) : MobileServicesClient {

    override suspend fun getCollectionEvaluationResults(
        collectionId: String,
        dto: GetCollectionEvaluationResultsRequestDto
    ): Result<GetCollectionEvaluationResultsResponseDto> {
        return try {
            // The collection id is passed separately from the body; MobileServicesApi decides
            // where it goes in the request.
            val response = mobileServicesApi.getCollectionEvaluationResults(collectionId, dto)
            val responseBody = response.body()

            // The success branch needs a non-null body, so a 2xx with no body, such as 204, fails
            // with ResponseException(204, message); a 404 fails with ResponseException(404,
            // message).
            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(Http.ResponseException(response.code(), response.message()))
            }
        } catch (exception: IOException) {
            Result.failure(exception)
        }
    }

    override suspend fun getIsbnResources(dto: GetIsbnResourcesRequestDto): Result<GetIsbnResourcesResponseDto> {
        return try {
            // Same flow as getCollectionEvaluationResults; a change to the success or failure rule
            // has to be made in all five methods.
            val response = mobileServicesApi.getIsbnResources(dto)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(Http.ResponseException(response.code(), response.message()))
            }
        } catch (exception: IOException) {
            Result.failure(exception)
        }
    }

    override suspend fun saveUserIsbnData(dto: SaveUserIsbnDataRequestDto): Result<SaveUserIsbnDataResponseDto> {
        return try {
            // A save that returns a successful status with an empty body is still reported as a
            // failure, not as a success.
            val response = mobileServicesApi.saveUserIsbnData(dto)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(Http.ResponseException(response.code(), response.message()))
            }
        } catch (exception: IOException) {
            Result.failure(exception)
        }
    }

    override suspend fun acquireFreeLicenses(dto: AcquireFreeLicensesRequestDto): Result<AcquireFreeLicensesResponseDto> {
        return try {
            // Connection errors surface as the caught IOException inside the Result, so callers
            // check the Result and do not need a try block.
            val response = mobileServicesApi.acquireFreeLicenses(dto)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(Http.ResponseException(response.code(), response.message()))
            }
        } catch (exception: IOException) {
            Result.failure(exception)
        }
    }

    override suspend fun getWordInfo(dto: GetWordInfoRequestDto): Result<GetWordInfoResponseDto> {
        return try {
            // As with the other calls, an HTTP error status is never thrown; it reaches the caller
            // as a failed Result carrying the code and message.
            val response = mobileServicesApi.getWordInfo(dto)
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null) {
                Result.success(responseBody)
            } else {
                Result.failure(Http.ResponseException(response.code(), response.message()))
            }
        } catch (exception: IOException) {
            Result.failure(exception)
        }
    }
}
