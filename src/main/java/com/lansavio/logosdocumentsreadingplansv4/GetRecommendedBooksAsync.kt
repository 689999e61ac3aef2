/*
 * Decodes a JSON request for recommended books, calls the client's getRecommendedBooks and
 * serializes the outcome as a ServiceResult<GetRecommendedBooksResponseDto> JSON string. Unlike
 * the no-payload operations, the reply carries the response DTO in value. Errors go into the same
 * envelope's error field with value null, and every branch returns Result.success.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun readingPlansApiGetRecommendedBooksAsync(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    // A null input, malformed JSON or a literal null yield a null request.
    val request = runCatching {
        requestJson?.let { moshi.adapter(GetRecommendedBooksRequestDto::class.java).fromJson(it) }
    }.getOrNull()
    if (request == null) {
        val envelope = ServiceResult<GetRecommendedBooksResponseDto>(
            value = null,
            error = ReadingPlansApiInteropBindings.decodeError("GetRecommendedBooksAsync"),
        )
        // Types.newParameterizedType supplies the generic argument that ServiceResult::class.java
        // alone would lose, so Moshi can build the adapter for the value field.
        return Result.success(
            moshi.adapter<ServiceResult<GetRecommendedBooksResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, GetRecommendedBooksResponseDto::class.java),
            ).toJson(envelope),
        )
    }
    return api.getRecommendedBooks(request).fold(
        onSuccess = {
            val envelope = ServiceResult(value = it)
            Result.success(
                moshi.adapter<ServiceResult<GetRecommendedBooksResponseDto>>(
                    Types.newParameterizedType(ServiceResult::class.java, GetRecommendedBooksResponseDto::class.java),
                ).toJson(envelope),
            )
        },
        onFailure = { error ->
            val envelope = ServiceResult<GetRecommendedBooksResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.toServiceError(error),
            )
            Result.success(
                moshi.adapter<ServiceResult<GetRecommendedBooksResponseDto>>(
                    Types.newParameterizedType(ServiceResult::class.java, GetRecommendedBooksResponseDto::class.java),
                ).toJson(envelope),
            )
        },
    )
}
