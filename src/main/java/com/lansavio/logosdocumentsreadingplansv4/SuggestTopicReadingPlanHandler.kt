/*
 * Exposes the client's topic reading-plan suggestion to JSON-string callers. It translates the
 * request with Moshi and returns the outcome as a serialized ServiceResult. Malformed or null
 * input and client failures each become an error inside that envelope.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class SuggestTopicReadingPlanHandler(
    private val moshi: Moshi,
    private val api: ReadingPlansApiClient,
) : suspend (String?) -> Result<String> {
    override suspend fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let {
            // runCatching with getOrNull turns a parse exception into null, so it joins the
            // null-input case handled by the elvis branch.
            runCatching { moshi.adapter(SuggestTopicReadingPlanRequestDto::class.java).fromJson(it) }.getOrNull()
        } ?: run {
            val err = ServiceResult<SuggestTopicReadingPlanResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.decodeError("SuggestTopicReadingPlanAsync"),
            )
            return Result.success(
                moshi.adapter<ServiceResult<SuggestTopicReadingPlanResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        SuggestTopicReadingPlanResponseDto::class.java,
                    )
                ).toJson(err)
            )
        }

        val envelope = api.suggestTopicReadingPlan(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )

        return Result.success(
            moshi.adapter<ServiceResult<SuggestTopicReadingPlanResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    SuggestTopicReadingPlanResponseDto::class.java,
                )
            ).toJson(envelope)
        )
    }
}
