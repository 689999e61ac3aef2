/*
 * Decodes a JSON dashboard-card request, calls getDashboardCard on the client and returns the
 * outcome as a JSON ServiceResult envelope inside a Result that is always a success.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GetDashboardCardHandler(private val moshi: Moshi, private val api: ReadingPlansApiClient) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let { runCatching { moshi.adapter(GetDashboardCardRequestDto::class.java).fromJson(it) }.getOrNull() }
        val envelope = if (request == null) {
            ServiceResult<GetDashboardCardResponseDto>(value = null, error = ReadingPlansApiInteropBindings.decodeError("GetDashboardCardAsync"))
        } else {
            api.getDashboardCard(request).fold(
                onSuccess = { ServiceResult(value = it) },
                onFailure = { ServiceResult<GetDashboardCardResponseDto>(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
            )
        }
        // The parameterized type is built at runtime so Moshi can serialize the generic
        // ServiceResult together with its GetDashboardCardResponseDto value; an adapter for the
        // raw ServiceResult class would lose that type argument.
        return Result.success(moshi.adapter<ServiceResult<GetDashboardCardResponseDto>>(Types.newParameterizedType(ServiceResult::class.java, GetDashboardCardResponseDto::class.java)).toJson(envelope))
    }
}
