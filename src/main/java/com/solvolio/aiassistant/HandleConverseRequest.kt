/*
 * Decodes a JSON converse request, deducts a free use for its assistant variant, sends it through
 * the assistant API and re-encodes the reply as JSON; Moshi comes from inlineInterop, the API and
 * usage bookkeeping from interop.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.assistantapi.models.ConverseRequestDto
import com.solvolio.data.network.assistantapi.models.ConverseResponseDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal suspend fun handleConverseRequest(
    inlineInterop: AiAssistantInterop,
    interop: AiAssistantInterop,
    requestType: String,
    convertResponse: Boolean,
    requestJson: String?
): Result<String> {
    val moshi = inlineInterop.moshi

    // A null input, a JSON literal null or a parse error all yield a failed Result; for example,
    // requestType "converse" gives "Cannot decode converse request".
    val request =
        requestJson?.let {
            try {
                moshi.adapter(ConverseRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
            ?: return Result.failure(JsonEncodingException("Cannot decode $requestType request"))

    // Both usage steps run around the call without looking at its outcome, so they happen even
    // when the call fails.
    interop.deductFreeUseLocally(request.settings.assistantVariant)
    val call = interop.assistantApi.converse(request)
    interop.aiCreditsRepository.updateAiUsageAsync(true)
    return call.map { response ->
        if (convertResponse) {
            // The caller expects the response wrapped in a ServiceResult
            val responseAdapter = moshi.adapter<ServiceResult<ConverseResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, ConverseResponseDto::class.java))
            responseAdapter.toJson(ServiceResult(response))
        } else {
            val responseAdapter = moshi.adapter(ConverseResponseDto::class.java)
            responseAdapter.toJson(response)
        }
    }
}
