/*
 * Decodes a JSON title-update request, runs it through the client's updateTitle and serializes the
 * outcome as a ServiceResult envelope. Errors are reported inside that JSON, not as a failed
 * Result.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UpdateTitleHandler(private val moshi: Moshi, private val api: ReadingPlansApiClient) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let { runCatching { moshi.adapter(UpdateTitleRequestDto::class.java).fromJson(it) }.getOrNull() }
        // Decoding is tried only for a non-null requestJson, and runCatching turns a parse
        // exception into null, so every unusable input takes this branch and never reaches
        // updateTitle.
        val envelope = if (request == null) {
            ServiceResult<UpdateTitleResponseDto>(value = null, error = ReadingPlansApiInteropBindings.decodeError("UpdateTitleAsync"))
        } else {
            api.updateTitle(request).fold(
                onSuccess = { ServiceResult(value = it) },
                onFailure = { ServiceResult<UpdateTitleResponseDto>(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
            )
        }
        return Result.success(moshi.adapter<ServiceResult<UpdateTitleResponseDto>>(Types.newParameterizedType(ServiceResult::class.java, UpdateTitleResponseDto::class.java)).toJson(envelope))
    }
}
