/*
 * Bridges a JSON string to the client's convertToCustomPlan call. The request is decoded with
 * Moshi, the call's result is folded into one JSON reply, and errors from either step travel
 * inside that reply.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun readingPlansApiConvertToCustomPlanAsync(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = runCatching {
        requestJson?.let { moshi.adapter(ConvertToCustomPlanRequestDto::class.java).fromJson(it) }
    }.getOrNull()
    // Reaching this branch skips the client call entirely; the reply carries decodeError for this
    // operation name.
    if (request == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("ConvertToCustomPlanAsync"),
            ),
        )
    }
    return api.convertToCustomPlan(request).fold(
        onSuccess = {
            Result.success("{\"value\":{}}")
        },
        onFailure = { error ->
            Result.success(
                ReadingPlansApiInteropBindings.errorEnvelope(
                    moshi,
                    ReadingPlansApiInteropBindings.toServiceError(error),
                ),
            )
        },
    )
}
