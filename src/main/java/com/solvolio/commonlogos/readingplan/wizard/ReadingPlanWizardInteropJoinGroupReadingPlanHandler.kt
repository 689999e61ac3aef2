/*
 * Turns a JSON join-group request into a JoinGroupReadingPlanRequestDto, calls the interop's
 * tracking API client with it, and encodes the reply or the error as a JSON ServiceResult. Moshi
 * and the client both come from the shared interop, and methodName appears only in the
 * decode-failure message. Only a request that fails to decode produces a failed Result. API errors
 * are returned as successful JSON.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.JoinGroupReadingPlanResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

public class ReadingPlanWizardInteropJoinGroupReadingPlanHandler(
    private val interop: ReadingPlanWizardInterop,
    private val methodName: String
) {
    public suspend operator fun invoke(json: String?): Result<String> {
        // A null argument, JSON that makes Moshi throw, and the JSON text null all leave dto null
        // and lead to the early failure below.
        val dto = if (json != null) {
            val adapter = interop.moshi.adapter(JoinGroupReadingPlanRequestDto::class.java)
            try {
                adapter.fromJson(json)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $json: $e")
                null
            }
        } else null

        if (dto == null) {
            return kotlin.Result.failure(IllegalArgumentException("Failed to decode $methodName request"))
        }

        val result = interop.trackingApiClient.joinGroupReadingPlan(dto)

        // A ReadingPlansApiV4Exception contributes its own error; any other throwable gets a
        // ServiceErrorDto with a null first argument and its localized message.
        val serviceResult: ServiceResult<JoinGroupReadingPlanResponseDto?> = result.fold(
            onSuccess = {
                val response = result.getOrNull()
                ServiceResult(response)
            },
            onFailure = {
                // Prefer the service's own error details when the API reported them
                val error = (it as? ReadingPlansApiV4Exception)?.error ?: ServiceErrorDto(null, it.localizedMessage)
                ServiceResult(null, error)
            }
        )
        // The adapter needs the parameterized wrapper type so the response type argument is part
        // of the encoding.
        val jsonResponseType = Types.newParameterizedType(ServiceResult::class.java, JoinGroupReadingPlanResponseDto::class.java)
        val jsonResponse = interop.moshi.adapter<ServiceResult<JoinGroupReadingPlanResponseDto?>>(jsonResponseType).toJson(serviceResult)
        return kotlin.Result.success(jsonResponse)
    }
}
