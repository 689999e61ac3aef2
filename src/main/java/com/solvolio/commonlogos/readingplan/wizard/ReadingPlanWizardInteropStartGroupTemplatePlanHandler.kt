/*
 * Decodes a JSON request for starting a group template plan, forwards it to the interop's tracking
 * API client, and serializes the client's outcome as a JSON ServiceResult. The interop holds the
 * Moshi instance and the client used here, and methodName serves only to name the request in the
 * decode error. Decoding problems fail the returned Result. Client failures are folded into a
 * successful JSON reply that carries the error.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanRequestDto
import com.lansavio.logosdocumentsreadingplansv4.StartGroupTemplatePlanResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

public class ReadingPlanWizardInteropStartGroupTemplatePlanHandler(
    private val interop: ReadingPlanWizardInterop,
    private val methodName: String
) {
    public suspend operator fun invoke(json: String?): Result<String> {
        // Example: passing the string null makes fromJson return null, and passing a null argument
        // skips decoding, so both produce the IllegalArgumentException failure.
        val dto = if (json != null) {
            val adapter = interop.moshi.adapter(StartGroupTemplatePlanRequestDto::class.java)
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

        val result = interop.trackingApiClient.startGroupTemplatePlan(dto)

        // Folding both outcomes into one ServiceResult type lets a single Moshi adapter encode
        // success and failure alike.
        val serviceResult: ServiceResult<StartGroupTemplatePlanResponseDto?> = result.fold(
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
        // The wrapper is described with its type argument so Moshi can build a matching adapter
        // instead of one for the raw class.
        val jsonResponseType = Types.newParameterizedType(ServiceResult::class.java, StartGroupTemplatePlanResponseDto::class.java)
        val jsonResponse = interop.moshi.adapter<ServiceResult<StartGroupTemplatePlanResponseDto?>>(jsonResponseType).toJson(serviceResult)
        return kotlin.Result.success(jsonResponse)
    }
}
