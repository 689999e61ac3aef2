/*
 * Decodes an optional JSON request, calls findBibles on the API and serializes the outcome as a
 * ServiceResult JSON envelope. Every return is a Result.success, so errors travel inside the
 * envelope rather than as a failed Result. A null or undecodable request returns a decode error
 * without calling the API.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun findBiblesEnvelope(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = requestJson?.let {
        // runCatching with getOrNull sends both a parse exception and a null from fromJson to the
        // same early return.
        runCatching { moshi.adapter(FindBiblesRequestDto::class.java).fromJson(it) }.getOrNull()
    } ?: return Result.success(
        moshi.adapter<ServiceResult<FindBiblesResponseDto>>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                FindBiblesResponseDto::class.java,
            ),
        ).toJson(
            ServiceResult(
                value = null,
                error = ReadingPlansApiInteropBindings.decodeError("FindBiblesAsync"),
            ),
        )
    )

    val result = api.findBibles(request)
    val serviceResult = result.fold(
        onSuccess = { ServiceResult(value = it) },
        onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
    )
    val adapter = moshi.adapter<ServiceResult<FindBiblesResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            FindBiblesResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(serviceResult))
}
