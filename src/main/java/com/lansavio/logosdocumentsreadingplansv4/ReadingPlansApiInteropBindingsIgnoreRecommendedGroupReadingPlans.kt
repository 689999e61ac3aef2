/*
 * Decodes an optional JSON request for the ignoreRecommendedGroupReadingPlans client call, runs
 * the call, and serializes the result into a JSON ServiceResult envelope. Any request that does
 * not decode produces an error envelope from decodeError without contacting the client, while
 * client failures become errors through toServiceError.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Top-level binding for operation: ignoreRecommendedGroupReadingPlans

internal suspend fun ignoreRecommendedGroupReadingPlansBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    // A request that is missing or cannot be parsed is treated as absent.
    val req = requestJson?.let {
        runCatching {
            // fromJson throws on malformed input and returns null for the JSON literal null;
            // runCatching and getOrNull turn both cases into null, so the check below catches
            // them.
            moshi.adapter(IgnoreRecommendedGroupReadingPlansRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }

    if (req == null) {
        val error = ReadingPlansApiInteropBindings.decodeError("IgnoreRecommendedGroupReadingPlansAsync")
        val envelope = ServiceResult<IgnoreRecommendedGroupReadingPlansResponseDto>(
            value = null,
            error = error,
        )
        val adapter = moshi.adapter<Any>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                IgnoreRecommendedGroupReadingPlansResponseDto::class.java,
            ),
        )
        return Result.success(adapter.toJson(envelope))
    }

    val response = api.ignoreRecommendedGroupReadingPlans(req)
    val envelope = response.fold(
        onSuccess = { payload ->
            ServiceResult<IgnoreRecommendedGroupReadingPlansResponseDto>(
                value = payload,
            )
        },
        onFailure = { throwable ->
            ServiceResult<IgnoreRecommendedGroupReadingPlansResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.toServiceError(throwable),
            )
        },
    )

    // The envelope is serialized through the parameterized ServiceResult type so that Moshi writes
    // the value with the response DTO's adapter, which the erased runtime class alone could not
    // supply.
    val adapter = moshi.adapter<Any>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            IgnoreRecommendedGroupReadingPlansResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(envelope))
}
