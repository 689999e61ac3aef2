/*
 * Turns an optional JSON request for the current goal state into a JSON ServiceResult envelope.
 * Decoding runs first, and if it yields null, decodeError is called with the operation name and
 * the client is skipped. Otherwise the client's Result is folded into an envelope carrying either
 * the payload or an error from toServiceError.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Top-level binding for operation: getCurrentGoalState

internal suspend fun getCurrentGoalStateBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    // A request that is missing or cannot be parsed is treated as absent.
    val req = requestJson?.let {
        runCatching {
            moshi.adapter(GetCurrentGoalStateRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }

    if (req == null) {
        val error = ReadingPlansApiInteropBindings.decodeError("GetCurrentGoalStateAsync")
        val envelope = ServiceResult<GetCurrentGoalStateResponseDto>(
            value = null,
            error = error,
        )
        val adapter = moshi.adapter<Any>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                GetCurrentGoalStateResponseDto::class.java,
            ),
        )
        return Result.success(adapter.toJson(envelope))
    }

    val response = api.getCurrentGoalState(req)
    val envelope = response.fold(
        onSuccess = { payload ->
            ServiceResult<GetCurrentGoalStateResponseDto>(
                value = payload,
            )
        },
        onFailure = { throwable ->
            ServiceResult<GetCurrentGoalStateResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.toServiceError(throwable),
            )
        },
    )

    // Moshi needs the full ServiceResult<GetCurrentGoalStateResponseDto> type because erasure
    // hides the payload type from the envelope's runtime class; adapter<Any> lets toJson accept
    // the envelope.
    val adapter = moshi.adapter<Any>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            GetCurrentGoalStateResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(envelope))
}
