/*
 * Decodes a subscription-page request, converts its mode to a feature id through
 * AiAssistantInterop.subscriptionFeatureId, and has the receiver open that page. Missing or
 * undecodable input never reaches the receiver and yields a JsonEncodingException failure that
 * names the request.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.OpenSubscriptionPageRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.OpenSubscriptionPageResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

/**
 * Handles an [OpenSubscriptionPageRequestDto]. Forwards the subscription feature id for `mode`
 * to the receiver, which owns navigation.
 *
 * Returns the serialized [OpenSubscriptionPageResponseDto], wrapped in a [ServiceResult] when
 * [serializeWithServiceResult] is set.
 */
internal suspend fun AiAssistantInterop.handleOpenSubscriptionPageRequest(
    json: String?,
    name: String,
    serializeWithServiceResult: Boolean,
): Result<String> {
    // A null json skips parsing, and a parse exception is logged with the raw input and swallowed
    // as null, so it takes the same failure branch.
    val request = json?.let {
        try {
            moshi.adapter(OpenSubscriptionPageRequestDto::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    }
    // mode is the only field read here, and the empty response is created only after the receiver
    // call returns.
    val result: Result<OpenSubscriptionPageResponseDto> = request?.let {
        receiver.openSubscriptionPage(AiAssistantInterop.subscriptionFeatureId(it.mode))
        Result.success(OpenSubscriptionPageResponseDto())
    } ?: Result.failure(JsonEncodingException("Cannot decode $name request"))

    return result.map { response ->
        if (serializeWithServiceResult) {
            // Wrapping needs a parameterized type, since Moshi cannot infer the type argument of
            // ServiceResult from its class alone.
            moshi.adapter<ServiceResult<OpenSubscriptionPageResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, OpenSubscriptionPageResponseDto::class.java)
            ).toJson(ServiceResult(response))
        } else {
            moshi.adapter(OpenSubscriptionPageResponseDto::class.java).toJson(response)
        }
    }
}
