/*
 * Parses the JSON request for disconnecting a collaborated reading plan, calls the API client, and
 * returns the outcome as a JSON-encoded ServiceResult. Input that is missing or does not parse
 * never reaches the client and becomes a decode error naming the operation.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

suspend fun disconnectCollaboratedReadingPlanBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?,
): Result<String> {
    // A null string, a parse exception or a literal JSON null each leave request null.
    val request = json?.let {
        runCatching { moshi.adapter(DisconnectCollaboratedReadingPlanRequestDto::class.java).fromJson(it) }.getOrNull()
    }
    val response = if (request == null) {
        ServiceResult<DisconnectCollaboratedReadingPlanResponseDto>(
            value = null,
            error = ReadingPlansApiInteropBindings.decodeError("DisconnectCollaboratedReadingPlanAsync")
        )
    } else {
        api.disconnectCollaboratedReadingPlan(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )
    }
    // The parameterized type keeps the response DTO type, which ServiceResult::class.java alone
    // loses to erasure.
    val adapter = moshi.adapter<ServiceResult<DisconnectCollaboratedReadingPlanResponseDto>>(
        Types.newParameterizedType(
            ServiceResult::class.java,
            DisconnectCollaboratedReadingPlanResponseDto::class.java,
        ),
    )
    return Result.success(adapter.toJson(response))
}
