/*
 * Adapts a JSON-string call for generating a reading plan onto the API client and answers with a
 * JSON ServiceResult envelope. The request is decoded with Moshi and sent to generateReadingPlan,
 * and the value or mapped error is serialized back. Each shown path ends in Result.success, so
 * failures travel in the envelope's error field.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GenerateReadingPlanHandler(
    private val moshi: Moshi,
    private val api: ReadingPlansApiClient,
) : suspend (String?) -> Result<String> {
    override suspend fun invoke(requestJson: String?): Result<String> {
        // Null input, a Moshi exception, or JSON that decodes to null all reach the decode-error
        // branch below.
        val request = requestJson?.let {
            runCatching { moshi.adapter(GenerateReadingPlanRequestDto::class.java).fromJson(it) }.getOrNull()
        } ?: run {
            val err = ServiceResult<GenerateReadingPlanResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.decodeError("GenerateReadingPlanAsync"),
            )
            // Returning here exits invoke because run is inline, so the client is never called
            // without a request.
            return Result.success(
                moshi.adapter<ServiceResult<GenerateReadingPlanResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GenerateReadingPlanResponseDto::class.java,
                    )
                ).toJson(err)
            )
        }

        val envelope = api.generateReadingPlan(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )

        return Result.success(
            moshi.adapter<ServiceResult<GenerateReadingPlanResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GenerateReadingPlanResponseDto::class.java,
                )
            ).toJson(envelope)
        )
    }
}
