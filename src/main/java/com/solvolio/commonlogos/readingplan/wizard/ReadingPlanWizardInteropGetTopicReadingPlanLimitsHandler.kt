/*
 * Fetches the topic reading plan limits through the interop's tracking API client. The outcome,
 * success or error, is wrapped in a ServiceResult and encoded to JSON with the interop's Moshi
 * instance.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.lansavio.logosdocumentsreadingplansv4.GetTopicReadingPlanLimitsResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.Types

public class ReadingPlanWizardInteropGetTopicReadingPlanLimitsHandler(
    private val interop: ReadingPlanWizardInterop
) {
    // The request string is not used: this call takes no request body
    public suspend operator fun invoke(json: String): Result<String> {
        val result = interop.trackingApiClient.getTopicReadingPlanLimits()

        // Every failure becomes a ServiceErrorDto with a null first argument and the throwable's
        // localized message, so the returned Result is successful in both cases.
        val serviceResult: ServiceResult<GetTopicReadingPlanLimitsResponseDto?> = result.fold(
            onSuccess = {
                val response = result.getOrNull()
                ServiceResult(response)
            },
            onFailure = {
                val error = ServiceErrorDto(null, it.localizedMessage)
                ServiceResult(null, error)
            }
        )
        // The parameterized type gives Moshi an adapter for the wrapper together with its response
        // type argument.
        val jsonResponseType = Types.newParameterizedType(ServiceResult::class.java, GetTopicReadingPlanLimitsResponseDto::class.java)
        val jsonResponse = interop.moshi.adapter<ServiceResult<GetTopicReadingPlanLimitsResponseDto?>>(jsonResponseType).toJson(serviceResult)
        return kotlin.Result.success(jsonResponse)
    }
}
