/*
 * Decodes a JSON request into a book-reading-portions request, sends it through the interop's
 * tracking API client, and returns the outcome as JSON. The interop supplies both the shared Moshi
 * instance and the client, and methodName only labels the decode-failure message. Input that
 * cannot be decoded gives a failed Result. A failed API call still gives a successful Result whose
 * JSON carries the error inside a ServiceResult.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetBookReadingPortionsResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

public class ReadingPlanWizardInteropGetBookReadingPortionsHandler(
    private val interop: ReadingPlanWizardInterop,
    private val methodName: String
) {
    public suspend operator fun invoke(json: String?): Result<String> {
        // Three inputs all leave dto null: a null argument, malformed JSON that makes Moshi throw,
        // and the literal JSON null, which fromJson returns as null.
        val dto = if (json != null) {
            val adapter = interop.moshi.adapter(GetBookReadingPortionsRequestDto::class.java)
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

        val result = interop.trackingApiClient.getBookReadingPortions(dto)

        // Both branches build a ServiceResult, so API failures reach the caller as encoded data
        // rather than as a failed Result.
        val serviceResult: ServiceResult<GetBookReadingPortionsResponseDto?> = result.fold(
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
        // Building the parameterized type lets Moshi create an adapter for the wrapper together
        // with its response type argument, not for the raw class.
        val jsonResponseType = Types.newParameterizedType(ServiceResult::class.java, GetBookReadingPortionsResponseDto::class.java)
        val jsonResponse = interop.moshi.adapter<ServiceResult<GetBookReadingPortionsResponseDto?>>(jsonResponseType).toJson(serviceResult)
        return kotlin.Result.success(jsonResponse)
    }
}
