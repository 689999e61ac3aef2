/*
 * Calls resetIgnoredRecommendedGroupReadingPlans, which takes no request, and serializes its
 * outcome as a JSON ServiceResult envelope holding either the payload or an error from
 * toServiceError.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Top-level binding for operation: resetIgnoredRecommendedGroupReadingPlans

internal suspend fun resetIgnoredRecommendedGroupReadingPlansBinding(
    api: ReadingPlansApiClient,
    moshi: Moshi,
): Result<String> {
    // With no request there is no decode step and no decodeError path; this binding also takes api
    // before moshi, unlike its siblings.
    val response = api.resetIgnoredRecommendedGroupReadingPlans()
    val envelope = response.fold(
        onSuccess = { payload ->
            ServiceResult<ResetIgnoredRecommendedGroupReadingPlansResponseDto>(
                value = payload,
            )
        },
        onFailure = { throwable ->
            ServiceResult<ResetIgnoredRecommendedGroupReadingPlansResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.toServiceError(throwable),
            )
        },
    )

    val adapter = moshi.adapter<Any>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            ResetIgnoredRecommendedGroupReadingPlansResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(envelope))
}
