/*
 * Decodes a join-group request, calls joinGroupReadingPlan and returns a JSON envelope inside a
 * successful Result. Decode errors and API errors are both written by errorEnvelope.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun joinGroupReadingPlanEnvelope(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = requestJson?.let {
        runCatching { moshi.adapter(JoinGroupReadingPlanRequestDto::class.java).fromJson(it) }.getOrNull()
    }
    // Both a null requestJson and malformed JSON reach this branch, and the API is not called.
    if (request == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("JoinGroupReadingPlanAsync"),
            )
        )
    }

    // Both fold lambdas return from the enclosing function, so the function ends inside the fold.
    val result = api.joinGroupReadingPlan(request)
    // On success the response body is not forwarded; an empty value is reported.
    result.fold(
        onSuccess = { return Result.success("""{"value":{}}""") },
        onFailure = {
            return Result.success(ReadingPlansApiInteropBindings.errorEnvelope(moshi, ReadingPlansApiInteropBindings.toServiceError(it)))
        },
    )
}
