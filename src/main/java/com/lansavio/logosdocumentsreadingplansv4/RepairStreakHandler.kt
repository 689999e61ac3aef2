/*
 * Decodes a JSON streak-repair request, sends it to the client's repairStreak and writes either
 * the response or an error into a ServiceResult serialized as JSON. The returned Result itself
 * never fails.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RepairStreakHandler(private val moshi: Moshi, private val api: ReadingPlansApiClient) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let { runCatching { moshi.adapter(RepairStreakRequestDto::class.java).fromJson(it) }.getOrNull() }
        val envelope = if (request == null) {
            ServiceResult<RepairStreakResponseDto>(value = null, error = ReadingPlansApiInteropBindings.decodeError("RepairStreakAsync"))
        } else {
            // Result.fold maps the client's outcome: a value fills the envelope's value, and any
            // failure is converted by toServiceError while value stays null.
            api.repairStreak(request).fold(
                onSuccess = { ServiceResult(value = it) },
                onFailure = { ServiceResult<RepairStreakResponseDto>(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
            )
        }
        return Result.success(moshi.adapter<ServiceResult<RepairStreakResponseDto>>(Types.newParameterizedType(ServiceResult::class.java, RepairStreakResponseDto::class.java)).toJson(envelope))
    }
}
