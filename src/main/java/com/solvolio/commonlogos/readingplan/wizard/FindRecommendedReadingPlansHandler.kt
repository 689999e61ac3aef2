/*
 * Bridges one wizard call, whose arguments arrive as a JSON string, to the tracking API client and
 * returns the reply as JSON. The request is decoded with the interop's Moshi instance and passed
 * to findRecommendedReadingPlans. That call's Result is then folded into a serialized
 * ServiceResult envelope. Only a missing or undecodable request yields Result.failure.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindRecommendedReadingPlansResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

/**
 * methodName only labels the decode error message, and request is the raw JSON argument string.
 */
internal suspend fun ReadingPlanWizardInterop.findRecommendedReadingPlansHandler(
    methodName: String,
    request: String?
): Result<String> {
    // A null request, a thrown parse error, or JSON that decodes to null, such as the literal
    // null, all leave requestDto null and hit the early failure return.
    val requestDto = request
        ?.let {
            val adapter = moshi.adapter(FindRecommendedReadingPlansRequestDto::class.java)
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                // Logging and returning null sends parse exceptions down that same failure path
                // instead of propagating them.
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
        ?: return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

    // API failures are still reported as a successful JSON ServiceResult carrying the error
    return trackingApiClient.findRecommendedReadingPlans(requestDto)
        .fold(
            onSuccess = { responseDto ->
                ServiceResult<FindRecommendedReadingPlansResponseDto?>(responseDto)
                    .let {
                        // Moshi needs the parameterized type to know the payload class inside the
                        // generic ServiceResult.
                        moshi.adapter<ServiceResult<FindRecommendedReadingPlansResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                FindRecommendedReadingPlansResponseDto::class.java
                            )
                        ).toJson(it)
                    }
                    .let { Result.success(it) }
            },
            onFailure = { throwable ->
                val serviceErrorDto = (throwable as? ReadingPlansApiV4Exception)?.error
                    ?: ServiceErrorDto(null, throwable.localizedMessage)

                ServiceResult<FindRecommendedReadingPlansResponseDto?>(null, serviceErrorDto)
                    .let {
                        // The envelope has null data and the error chosen above. That is the
                        // exception's own error for a ReadingPlansApiV4Exception that has one,
                        // otherwise a new ServiceErrorDto with the localized message.
                        moshi.adapter<ServiceResult<FindRecommendedReadingPlansResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                FindRecommendedReadingPlansResponseDto::class.java
                            )
                        ).toJson(it)
                    }
                    .let { Result.success(it) }
            }
        )
}
