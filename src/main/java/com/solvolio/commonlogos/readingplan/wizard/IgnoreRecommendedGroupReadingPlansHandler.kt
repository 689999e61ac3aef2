/*
 * Handles the wizard method that ignores recommended group reading plans by turning its JSON
 * argument into a request DTO and sending it through the tracking API client. Decoding and
 * encoding both use the interop's Moshi instance. The client returns a Result, and both of its
 * branches are reduced to a JSON ServiceResult wrapped in Result.success. A request that is null
 * or will not parse short-circuits with Result.failure before any network call.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.IgnoreRecommendedGroupReadingPlansResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

/**
 * Callers can tell a bad request, shown as Result.failure, apart from a server-side problem, which
 * is an error inside a successful JSON string.
 */
internal suspend fun ReadingPlanWizardInterop.ignoreRecommendedGroupReadingPlansHandler(
    methodName: String,
    request: String?
): Result<String> {
    // requestDto ends up null when request is null, when fromJson throws, or when the JSON itself
    // is null. In each case the function returns an IllegalArgumentException mentioning
    // methodName.
    val requestDto = request
        ?.let {
            val adapter = moshi.adapter(IgnoreRecommendedGroupReadingPlansRequestDto::class.java)
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                // Catching here keeps malformed input from escaping as an exception, and the log
                // line records the input text.
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
        ?: return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

    // API failures are still reported as a successful JSON ServiceResult carrying the error
    return trackingApiClient.ignoreRecommendedGroupReadingPlans(requestDto)
        .fold(
            onSuccess = { responseDto ->
                ServiceResult<IgnoreRecommendedGroupReadingPlansResponseDto?>(responseDto)
                    .let {
                        // The parameterized type tells Moshi which response class fills
                        // ServiceResult's generic slot.
                        moshi.adapter<ServiceResult<IgnoreRecommendedGroupReadingPlansResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                IgnoreRecommendedGroupReadingPlansResponseDto::class.java
                            )
                        ).toJson(it)
                    }
                    .let { Result.success(it) }
            },
            onFailure = { throwable ->
                val serviceErrorDto = (throwable as? ReadingPlansApiV4Exception)?.error
                    ?: ServiceErrorDto(null, throwable.localizedMessage)

                ServiceResult<IgnoreRecommendedGroupReadingPlansResponseDto?>(null, serviceErrorDto)
                    .let {
                        // This serializes an envelope with no data and an error. That error is
                        // taken from a ReadingPlansApiV4Exception when available, or else built as
                        // a ServiceErrorDto from the throwable's localized message.
                        moshi.adapter<ServiceResult<IgnoreRecommendedGroupReadingPlansResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                IgnoreRecommendedGroupReadingPlansResponseDto::class.java
                            )
                        ).toJson(it)
                    }
                    .let { Result.success(it) }
            }
        )
}
