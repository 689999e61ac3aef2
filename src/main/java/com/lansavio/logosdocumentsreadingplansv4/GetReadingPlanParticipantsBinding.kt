/*
 * Wraps getReadingPlanParticipants as a string-in, string-out call. The JSON is parsed into the
 * request DTO, the api client runs it, and the result or error is serialized as a ServiceResult of
 * GetReadingPlanParticipantsResponseDto. Every return is Result.success, so callers must look at
 * the error field of the JSON rather than at the Result.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun getReadingPlanParticipantsBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?
): Result<String> {
    val req = json?.let {
        runCatching {
            moshi.adapter(GetReadingPlanParticipantsRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }
    if (req == null) {
        // The generic ServiceResult type must be spelled out for Moshi, because type erasure would
        // otherwise hide the response class.
        val type = Types.newParameterizedType(ServiceResult::class.java, GetReadingPlanParticipantsResponseDto::class.java)
        return Result.success(
            moshi.adapter<ServiceResult<GetReadingPlanParticipantsResponseDto>>(type).toJson(
                ServiceResult(
                    value = null,
                    error = ReadingPlansApiInteropBindings.decodeError("GetReadingPlanParticipantsAsync")
                )
            )
        )
    }
    // An api exception is mapped by toServiceError and written out with a null value, so the
    // caller reads the failure from the JSON.
    return api.getReadingPlanParticipants(req).fold(
        onSuccess = {
            val type = Types.newParameterizedType(ServiceResult::class.java, GetReadingPlanParticipantsResponseDto::class.java)
            Result.success(moshi.adapter<ServiceResult<GetReadingPlanParticipantsResponseDto>>(type).toJson(ServiceResult(value = it)))
        },
        onFailure = { exception ->
            val type = Types.newParameterizedType(ServiceResult::class.java, GetReadingPlanParticipantsResponseDto::class.java)
            Result.success(
                moshi.adapter<ServiceResult<GetReadingPlanParticipantsResponseDto>>(type).toJson(
                    ServiceResult(
                        value = null,
                        error = ReadingPlansApiInteropBindings.toServiceError(exception)
                    )
                )
            )
        }
    )
}
