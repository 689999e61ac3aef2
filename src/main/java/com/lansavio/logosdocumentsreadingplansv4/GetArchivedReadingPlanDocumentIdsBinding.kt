/*
 * Decodes a JSON request for archived reading plan document ids, calls the api client, and encodes
 * the reply as ServiceResult JSON. Errors never become a failed Result. A decode failure produces
 * a decodeError named after the async operation, and an exception from the api is converted by
 * toServiceError. Both sit next to a null value.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal suspend fun getArchivedReadingPlanDocumentIdsBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?
): Result<String> {
    // Decoding problems are folded into null here, so the check below is the only place where bad
    // input is handled.
    val req = json?.let {
        runCatching {
            moshi.adapter(GetArchivedReadingPlanDocumentIdsRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }
    if (req == null) {
        val type = Types.newParameterizedType(ServiceResult::class.java, GetArchivedReadingPlanDocumentIdsResponseDto::class.java)
        return Result.success(
            moshi.adapter<ServiceResult<GetArchivedReadingPlanDocumentIdsResponseDto>>(type).toJson(
                ServiceResult(
                    value = null,
                    error = ReadingPlansApiInteropBindings.decodeError("GetArchivedReadingPlanDocumentIdsAsync")
                )
            )
        )
    }
    // The ServiceResult type is rebuilt inside each fold branch. On success the response goes in
    // value and error keeps its constructor default.
    return api.getArchivedReadingPlanDocumentIds(req).fold(
        onSuccess = {
            val type = Types.newParameterizedType(ServiceResult::class.java, GetArchivedReadingPlanDocumentIdsResponseDto::class.java)
            Result.success(moshi.adapter<ServiceResult<GetArchivedReadingPlanDocumentIdsResponseDto>>(type).toJson(ServiceResult(value = it)))
        },
        onFailure = { exception ->
            val type = Types.newParameterizedType(ServiceResult::class.java, GetArchivedReadingPlanDocumentIdsResponseDto::class.java)
            Result.success(
                moshi.adapter<ServiceResult<GetArchivedReadingPlanDocumentIdsResponseDto>>(type).toJson(
                    ServiceResult(
                        value = null,
                        error = ReadingPlansApiInteropBindings.toServiceError(exception)
                    )
                )
            )
        }
    )
}
