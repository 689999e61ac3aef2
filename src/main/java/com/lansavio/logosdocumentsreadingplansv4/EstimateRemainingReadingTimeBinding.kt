/*
 * Turns a JSON request into an estimateRemainingReadingTime call and turns the outcome back into
 * JSON wrapped in ServiceResult. All three paths return Result.success. A request that cannot be
 * decoded and an api failure both give a null value plus an error. A successful call fills value
 * with the response DTO.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun estimateRemainingReadingTimeBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?
): Result<String> {
    // Any parse exception is caught and becomes null, the same as missing input or a JSON null, so
    // all three reach the decode-error branch.
    val req = json?.let {
        runCatching {
            moshi.adapter(EstimateRemainingReadingTimeRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }
    if (req == null) {
        // Types.newParameterizedType gives Moshi the type argument of ServiceResult, which a plain
        // class token would lose, so the response DTO gets its own adapter.
        val type = Types.newParameterizedType(ServiceResult::class.java, EstimateRemainingReadingTimeResponseDto::class.java)
        return Result.success(
            moshi.adapter<ServiceResult<EstimateRemainingReadingTimeResponseDto>>(type).toJson(
                ServiceResult(
                    value = null,
                    error = ReadingPlansApiInteropBindings.decodeError("EstimateRemainingReadingTimeAsync")
                )
            )
        )
    }
    return api.estimateRemainingReadingTime(req).fold(
        onSuccess = {
            val type = Types.newParameterizedType(ServiceResult::class.java, EstimateRemainingReadingTimeResponseDto::class.java)
            Result.success(moshi.adapter<ServiceResult<EstimateRemainingReadingTimeResponseDto>>(type).toJson(ServiceResult(value = it)))
        },
        onFailure = { exception ->
            val type = Types.newParameterizedType(ServiceResult::class.java, EstimateRemainingReadingTimeResponseDto::class.java)
            Result.success(
                moshi.adapter<ServiceResult<EstimateRemainingReadingTimeResponseDto>>(type).toJson(
                    ServiceResult(
                        value = null,
                        error = ReadingPlansApiInteropBindings.toServiceError(exception)
                    )
                )
            )
        }
    )
}
