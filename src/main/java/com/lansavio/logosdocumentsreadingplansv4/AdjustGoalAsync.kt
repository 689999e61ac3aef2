/*
 * Decodes a JSON adjust-goal request, passes it to the client's adjustGoal call and returns the
 * outcome as a JSON string. Every branch returns Result.success, so failures reach the caller only
 * inside the JSON.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun readingPlansApiAdjustGoalAsync(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    // A null input, malformed JSON or a literal JSON null all leave request null.
    val request = runCatching {
        requestJson?.let { moshi.adapter(AdjustGoalRequestDto::class.java).fromJson(it) }
    }.getOrNull()
    if (request == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("AdjustGoalAsync"),
            ),
        )
    }
    return api.adjustGoal(request).fold(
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
