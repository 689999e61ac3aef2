package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

/**
 * Parses request as JSON and invokes action.
 * @param request JSON serialized request. May be null when no request arguments are supplied.
 * @param name String representing the name of the request. Used in error messages.
 * @param serializeWithServiceResult True when this request should be serialized as a ServiceResult.
 * @param action A lambda that is used to generate the result for a specific request.
 */
private suspend fun AiAssistantInterop.handleInteropRequest(
    request: String?,
    name: String,
    serializeWithServiceResult: Boolean,
    action: suspend (requestObject: Any) -> Result<Any>,
): Result<String> {
    val adapter = moshi.adapter(Any::class.java)
    // A null request, unparseable JSON and the JSON literal null all produce the same failure.
    // Parse errors are logged with the raw text first.
    val requestObject = request?.let { serialized ->
        try {
            adapter.fromJson(serialized)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $serialized: $e")
            null
        }
    } ?: return Result.failure(JsonEncodingException("Cannot decode $name request"))

    // Failures from action pass through untouched. map does not catch, so an exception thrown
    // while encoding reaches the caller.
    return action(requestObject).map {
        if (!serializeWithServiceResult)
            moshi.adapter(Any::class.java).toJson(it)
        else {
            val type = Types.newParameterizedType(ServiceResult::class.java, Any::class.java)
            moshi.adapter<ServiceResult<Any>>(type).toJson(ServiceResult(it))
        }
    }
}
