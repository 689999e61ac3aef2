/*
 * Parses a JSON parameter string into a request, runs the given suspend action on it, and
 * serializes the outcome as a ServiceResult JSON string.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.infrastructure.Http
import com.squareup.moshi.Types

suspend fun ReportsFragment.handleApiRequest(
    parameters: String?,
    action: suspend (request: Any) -> Result<Any?>,
): Result<String> {
    val requestJsonAdapter = moshi.adapter(Any::class.java)
    val request = parameters?.let { requestJsonAdapter.fromJson(it) }
    // Missing parameters, or JSON that parses to null, fail here and the action never runs.
    if (request == null) return Result.failure(Throwable("Unknown"))
    val resultJsonAdapter =
        moshi.adapter<ServiceResult<Any?>>(
            Types.newParameterizedType(ServiceResult::class.java,
                Any::class.java))

    val result = action(request)
    val data = result.getOrNull()
    val error = result.exceptionOrNull()
    val json = if (error == null) {
        resultJsonAdapter.toJson(
            ServiceResult(value = data))
    } else {
        // An action failure still returns success, carrying the error inside the JSON. The code is
        // filled only for Http.ResponseException, so a response code of 404 becomes "404".
        resultJsonAdapter.toJson(
            ServiceResult(
                value = null,
                error = ServiceError(code = (error as? Http.ResponseException)?.code?.toString(),
                    message = error.localizedMessage ?: "An unknown error occurred.")))
    }
    return Result.success(json)
}
