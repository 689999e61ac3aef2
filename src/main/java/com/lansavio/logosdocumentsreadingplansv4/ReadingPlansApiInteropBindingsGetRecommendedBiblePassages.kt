/*
 * Decodes an optional JSON request, asks the API client for recommended Bible passages, and
 * returns the outcome as a JSON ServiceResult envelope. A decode failure and a client failure both
 * end in an envelope with a null value and an error, the first from decodeError and the second
 * from toServiceError, so callers read one shape either way.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

// Top-level binding for operation: getRecommendedBiblePassages

internal suspend fun getRecommendedBiblePassagesBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    // A request that is missing or cannot be parsed is treated as absent.
    val req = requestJson?.let {
        runCatching {
            moshi.adapter(GetRecommendedBiblePassagesRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }

    // This check guards the client call by covering null input, malformed JSON and the literal
    // null, each of which leaves req null.
    if (req == null) {
        val error = ReadingPlansApiInteropBindings.decodeError("GetRecommendedBiblePassagesAsync")
        val envelope = ServiceResult<GetRecommendedBiblePassagesResponseDto>(
            value = null,
            error = error,
        )
        val adapter = moshi.adapter<Any>(
            Types.newParameterizedType(
                ServiceResult::class.java,
                GetRecommendedBiblePassagesResponseDto::class.java,
            ),
        )
        return Result.success(adapter.toJson(envelope))
    }

    val response = api.getRecommendedBiblePassages(req)
    // fold builds exactly one envelope: the payload with no error argument on success, or a null
    // value plus the mapped error on failure.
    val envelope = response.fold(
        onSuccess = { payload ->
            ServiceResult<GetRecommendedBiblePassagesResponseDto>(
                value = payload,
            )
        },
        onFailure = { throwable ->
            ServiceResult<GetRecommendedBiblePassagesResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.toServiceError(throwable),
            )
        },
    )

    val adapter = moshi.adapter<Any>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            GetRecommendedBiblePassagesResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(envelope))
}
