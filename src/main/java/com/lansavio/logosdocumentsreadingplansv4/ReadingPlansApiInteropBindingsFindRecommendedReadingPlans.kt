/*
 * Decodes an optional JSON request, calls the API client's findRecommendedReadingPlans with it,
 * and returns the outcome as a JSON ServiceResult envelope. A request that is null or fails to
 * decode skips the client and produces an envelope holding only the error from decodeError, so the
 * client is only ever called with a parsed request. Client failures are mapped by toServiceError
 * into the same envelope shape, and each return path wraps the JSON in Result.success.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Top-level binding for operation: findRecommendedReadingPlans

internal suspend fun findRecommendedReadingPlansBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    // A request that is missing or cannot be parsed is treated as absent.
    val req = requestJson?.let {
        // Moshi throws on malformed JSON or mismatched fields, and runCatching turns that into
        // null; an input of the JSON literal null also decodes to null.
        runCatching {
            moshi.adapter(FindRecommendedReadingPlansRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }

    if (req == null) {
        val error = ReadingPlansApiInteropBindings.decodeError("FindRecommendedReadingPlansAsync")
        val envelope = ServiceResult<FindRecommendedReadingPlansResponseDto>(
            value = null,
            error = error,
        )
        val adapter = moshi.adapter<Any>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                FindRecommendedReadingPlansResponseDto::class.java,
            ),
        )
        return Result.success(adapter.toJson(envelope))
    }

    val response = api.findRecommendedReadingPlans(req)
    val envelope = response.fold(
        onSuccess = { payload ->
            ServiceResult<FindRecommendedReadingPlansResponseDto>(
                value = payload,
            )
        },
        onFailure = { throwable ->
            ServiceResult<FindRecommendedReadingPlansResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.toServiceError(throwable),
            )
        },
    )

    val adapter = moshi.adapter<Any>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            FindRecommendedReadingPlansResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(envelope))
}
