/*
 * Decodes a JSON request into a generic value with the renderer's Moshi instance and passes it to
 * the injected suspend action. The action's result is then turned back into JSON, either wrapped
 * in ServiceResult or written bare, depending on serializeWithServiceResult.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class InteropRequestHandler(
    private val renderer: ReadingPlanMarkupRenderer,
    private val requestName: String,
    private val action: suspend (Any) -> Result<Any>,
    private val serializeWithServiceResult: Boolean
) {
    suspend operator fun invoke(jsonRequest: String?): Result<String> {
        // Three cases all end as a JsonEncodingException failure naming requestName: a null input,
        // a parse exception (which is logged), or JSON that decodes to null.
        val requestResult: Any = jsonRequest?.let {
            try {
                renderer.moshi.adapter(Any::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $requestName request"))

        // A failed action result passes through map unchanged, so only a successful response is
        // serialized.
        return action(requestResult).map { response ->
            (if (serializeWithServiceResult) {
                renderer.moshi.adapter<ServiceResult<Any?>>(
                    Types.newParameterizedType(ServiceResult::class.java, Any::class.java)
                ).toJson(ServiceResult(response))
            } else {
                renderer.moshi.adapter(Any::class.java).toJson(response)
            })
        }
    }
}
