/*
 * Turns a JSON request for a precomputed reading plan into a call on the tracking API client and
 * returns the reply as JSON. Decoding happens first; a missing or undecodable request stops there
 * with IllegalArgumentException naming methodName. Otherwise the client's Result is folded into a
 * ServiceResult and serialized with the interop Moshi instance. API outcomes are always reported
 * as success.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetPrecomputedPlanResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** A handler for getting a precomputed reading plan. */
internal class GetPrecomputedPlanHandler(
    private val interop: ReadingPlanWizardInterop,
    private val methodName: String,
    private val owner: ReadingPlanWizardInterop,
) {
    /**
     * The suspend call only waits on the client call; decoding and encoding happen inline.
     */
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let {
            val adapter = interop.moshi.adapter<GetPrecomputedPlanRequestDto>(GetPrecomputedPlanRequestDto::class.java as Type)

            try {
                adapter.fromJson(it)
            } catch (ex: Exception) {
                // The log line includes the full raw request text before null is returned.
                Log.e("Moshi", "Error converting $it: $ex")
                null
            }
        }

        if (request == null)
            return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

        // Both branches yield Result.success, so a server or network failure reaches the caller as
        // JSON whose value is null and whose error is set.
        return owner.trackingApiClient.getPrecomputedPlan(request).fold(
            onSuccess = {
                val result = ServiceResult<GetPrecomputedPlanResponseDto?>(
                    value = it
                )

                val adapter = interop.moshi.adapter<ServiceResult<GetPrecomputedPlanResponseDto?>>(
                    Types.newParameterizedType(ServiceResult::class.java, GetPrecomputedPlanResponseDto::class.java)
                )

                Result.success(adapter.toJson(result))
            },
            onFailure = {
                val exception = it as? ReadingPlansApiV4Exception
                val result = ServiceResult<GetPrecomputedPlanResponseDto?>(
                    value = null,
                    error = exception?.error ?: ServiceErrorDto(null, it.localizedMessage)
                )

                val adapter = interop.moshi.adapter<ServiceResult<GetPrecomputedPlanResponseDto?>>(
                    Types.newParameterizedType(ServiceResult::class.java, GetPrecomputedPlanResponseDto::class.java)
                )

                Result.success(adapter.toJson(result))
            }
        )
    }
}
