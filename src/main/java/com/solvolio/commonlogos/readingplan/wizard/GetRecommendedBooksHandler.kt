/*
 * Builds a recommended-books request from a JSON payload, adds the ids of open resources from the
 * workspace manager, calls the tracking API client, and returns the outcome encoded as a JSON
 * ServiceResult. API failures land in the result's error, preferring the error carried by a
 * ReadingPlansApiV4Exception, so they still return Result.success. A null or undecodable payload
 * returns Result.failure with an IllegalArgumentException naming methodName.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

suspend fun getRecommendedBooksHandler(interop: ReadingPlanWizardInterop,
                          outer: ReadingPlanWizardInterop,
                          methodName: String,
                          payload: String?): Result<String> {
    payload?.let {
        val adapter = interop.moshi.adapter(GetRecommendedBooksRequestDto::class.java)
        // Declared var because it is replaced below by a copy that holds the open resource ids,
        // which is why later reads go through !!.
        var parsedPayload = try {
            adapter.fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }

        parsedPayload?.let {
            // Get open books and add to the payload.
            val resourceIds = outer.workspaceManager.openResourceIds
            // Null entries are dropped from the open ids, so [a, null, b] becomes [a, b]. If the
            // workspace reports no list at all, openResourceIds is set to null, and any value the
            // caller sent is replaced either way.
            parsedPayload = parsedPayload!!.copy(openResourceIds = resourceIds?.filterNotNull())
            val recommendedBooksResponse = outer.trackingApiClient.getRecommendedBooks(parsedPayload!!)
            val dto = recommendedBooksResponse.fold(
                onSuccess = {
                    ServiceResult<GetRecommendedBooksResponseDto?>(
                        value = it
                    )
                },
                onFailure = { error ->
                    // Prefer the API's own error; otherwise wrap the exception message.
                    val errorDto = (error as? ReadingPlansApiV4Exception)?.error
                        ?: ServiceErrorDto(null, error.localizedMessage)
                    ServiceResult<GetRecommendedBooksResponseDto?>(null, errorDto)
                }
            )
            return Result.success(interop.moshi.adapter<ServiceResult<GetRecommendedBooksResponseDto?>>(
                Types.newParameterizedType(ServiceResult::class.java, GetRecommendedBooksResponseDto::class.java)
            ).toJson(dto))
        } ?: run {
            return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))
        }
    } ?: run {
        return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))
    }
}
