/*
 * Bridges the sort-and-filter-by-priority request between JSON text and the api client. The
 * incoming string is decoded into SortAndFilterReadingPlansByPriorityRequestDto. The client's
 * result is folded into a ServiceResult, which is serialized with a parameterized Moshi adapter.
 * Bad input, api failures and successes all come back as Result.success holding JSON, and only the
 * value and error fields differ.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun sortAndFilterReadingPlansByPriorityBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?
): Result<String> {
    // A null json skips parsing. A throwing or null-returning fromJson also yields null, so all of
    // these end in the same error response.
    val req = json?.let {
        runCatching {
            moshi.adapter(SortAndFilterReadingPlansByPriorityRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }
    if (req == null) {
        val type = Types.newParameterizedType(ServiceResult::class.java, SortAndFilterReadingPlansByPriorityResponseDto::class.java)
        return Result.success(
            moshi.adapter<ServiceResult<SortAndFilterReadingPlansByPriorityResponseDto>>(type).toJson(
                ServiceResult(
                    value = null,
                    error = ReadingPlansApiInteropBindings.decodeError("SortAndFilterReadingPlansByPriorityAsync")
                )
            )
        )
    }
    // Each branch builds its own adapter for ServiceResult of the response DTO. A success sets
    // value, and a failure sets error from toServiceError with value null.
    return api.sortAndFilterReadingPlansByPriority(req).fold(
        onSuccess = {
            val type = Types.newParameterizedType(ServiceResult::class.java, SortAndFilterReadingPlansByPriorityResponseDto::class.java)
            Result.success(moshi.adapter<ServiceResult<SortAndFilterReadingPlansByPriorityResponseDto>>(type).toJson(ServiceResult(value = it)))
        },
        onFailure = { exception ->
            val type = Types.newParameterizedType(ServiceResult::class.java, SortAndFilterReadingPlansByPriorityResponseDto::class.java)
            Result.success(
                moshi.adapter<ServiceResult<SortAndFilterReadingPlansByPriorityResponseDto>>(type).toJson(
                    ServiceResult(
                        value = null,
                        error = ReadingPlansApiInteropBindings.toServiceError(exception)
                    )
                )
            )
        }
    )
}
