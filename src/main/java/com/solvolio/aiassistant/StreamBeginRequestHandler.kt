package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.launch

/**
 * Handles a [StreamBeginRequest]. Fails when the request carries no data; otherwise deducts a
 * free use locally for the requested assistant variant, launches the stream job in
 * [AiAssistantInterop.streamingScope] and tracks it in [AiAssistantInterop.activeStreams]
 * under the request's stream id.
 *
 * Returns the serialized empty string, wrapped in a [ServiceResult] when
 * [serializeWithServiceResult] is set.
 */
suspend fun AiAssistantInterop.handleStreamBeginRequest(
    json: String?,
    name: String,
    serializeWithServiceResult: Boolean,
): Result<String> {
    // A null body and one Moshi cannot parse both leave request null. Either way the caller gets
    // the same "Cannot decode" failure, and the parse exception is only logged.
    val request = json?.let {
        try {
            moshi.adapter(StreamBeginRequest::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    }
    val result: Result<String> = request?.let {
        val data = it.data
        when {
            data == null -> Result.failure(IllegalArgumentException("Missing ConverseStream request data"))
            else -> {
                // The free use is deducted before the job exists. It is charged once for each
                // request that carries data, whether or not the stream then produces anything.
                deductFreeUseLocally(data.settings.assistantVariant)
                // Launch a coroutine to handle the stream without blocking the caller.
                val id = it.streamId
                val job = streamingScope.launch(block = initializeStreamJob(data, id))
                activeStreams[id] = job
                // The empty string is the whole success payload. Its JSON form is `""`.
                Result.success("")
            }
        }
    } ?: Result.failure(JsonEncodingException("Cannot decode $name request"))

    // A failure passes through map unchanged. Only a success gets serialized.
    return result.map { response ->
        if (serializeWithServiceResult) {
            moshi.adapter<ServiceResult<String>>(
                Types.newParameterizedType(ServiceResult::class.java, String::class.java)
            ).toJson(ServiceResult(response))
        } else {
            moshi.adapter(String::class.java).toJson(response)
        }
    }
}
