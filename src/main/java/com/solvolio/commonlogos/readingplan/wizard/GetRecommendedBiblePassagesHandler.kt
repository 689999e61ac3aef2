/*
 * Decodes a JSON request for recommended Bible passages, forwards it to the tracking API client
 * and serializes the outcome. The interop supplies both the Moshi instance, used to parse the
 * request and to write the reply, and the client. The client's Result is folded so that a response
 * and a failure both become a ServiceResult JSON string. Result.failure comes back only when the
 * request cannot be decoded.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBiblePassagesResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

/**
 * The returned string is always a ServiceResult JSON document unless decoding the request failed.
 */
internal suspend fun ReadingPlanWizardInterop.getRecommendedBiblePassagesHandler(
    methodName: String,
    request: String?
): Result<String> {
    // Absent input, a caught parse exception, or a body that parses to null all fall through to
    // the elvis return with an IllegalArgumentException naming methodName.
    val requestDto = request
        ?.let {
            val adapter = moshi.adapter(GetRecommendedBiblePassagesRequestDto::class.java)
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                // The offending input and exception are logged under the tag Moshi, and null is
                // substituted so control reaches the failure return.
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        }
        ?: return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

    // API failures are still reported as a successful JSON ServiceResult carrying the error
    return trackingApiClient.getRecommendedBiblePassages(requestDto)
        .fold(
            onSuccess = { responseDto ->
                ServiceResult<GetRecommendedBiblePassagesResponseDto?>(responseDto)
                    .let {
                        // A plain class adapter cannot describe ServiceResult's generic argument,
                        // so the type is built explicitly.
                        moshi.adapter<ServiceResult<GetRecommendedBiblePassagesResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                GetRecommendedBiblePassagesResponseDto::class.java
                            )
                        ).toJson(it)
                    }
                    .let { Result.success(it) }
            },
            onFailure = { throwable ->
                val serviceErrorDto = (throwable as? ReadingPlansApiV4Exception)?.error
                    ?: ServiceErrorDto(null, throwable.localizedMessage)

                ServiceResult<GetRecommendedBiblePassagesResponseDto?>(null, serviceErrorDto)
                    .let {
                        // The payload is null here, and the error comes from the
                        // ReadingPlansApiV4Exception when it carries one. Other throwables fall
                        // back to a ServiceErrorDto holding their localized message.
                        moshi.adapter<ServiceResult<GetRecommendedBiblePassagesResponseDto?>>(
                            Types.newParameterizedType(
                                ServiceResult::class.java,
                                GetRecommendedBiblePassagesResponseDto::class.java
                            )
                        ).toJson(it)
                    }
                    .let { Result.success(it) }
            }
        )
}
