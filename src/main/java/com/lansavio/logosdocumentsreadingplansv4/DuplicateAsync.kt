/*
 * Decodes a duplicate request, calls api.duplicate, and serializes a ServiceResult holding either
 * the returned DuplicateResponseDto or an error. Unlike the other operations, success carries a
 * payload, so both paths go through a parameterized Moshi adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun duplicateAsync(moshi: Moshi, api: ReadingPlansApiClient, request: String?): Result<String> {
    val dto = request?.let { runCatching { moshi.adapter(DuplicateRequestDto::class.java).fromJson(it) }.getOrNull() }
        ?: return Result.success(
            moshi.adapter<ServiceResult<DuplicateResponseDto>>(
                Types.newParameterizedType(ServiceResult::class.java, DuplicateResponseDto::class.java),
            ).toJson(
                ServiceResult<DuplicateResponseDto>(null, ReadingPlansApiInteropBindings.decodeError("DuplicateAsync")),
            ),
        )

    val response = api.duplicate(dto)
    // fold maps success to a value only, and failure to a null value plus toServiceError.
    val serviceResult = response.fold(
        onSuccess = { value -> ServiceResult<DuplicateResponseDto>(value = value) },
        onFailure = { throwable ->
            ServiceResult<DuplicateResponseDto>(null, ReadingPlansApiInteropBindings.toServiceError(throwable))
        },
    )

    return Result.success(
        moshi.adapter<ServiceResult<DuplicateResponseDto>>(
            Types.newParameterizedType(ServiceResult::class.java, DuplicateResponseDto::class.java),
        ).toJson(serviceResult),
    )
}
