/*
 * Decodes a start-plan request from JSON, sends it through the API client, and re-encodes the
 * outcome as a JSON ServiceResult. Unparseable input and a failed API call both become an error
 * inside that ServiceResult, returned through Result.success.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class StartGroupTemplatePlanHandler(
    private val moshi: Moshi,
    private val api: ReadingPlansApiClient) {
    /**
     * Starts a plan based on the specified template.
     * @param optionsJson JSON matching the model 'StartGroupTemplatePlanRequest'.
     * @returns JSON of a ServiceResult holding the 'StartGroupTemplatePlanResponse' on success, or the service error on failure.
     */
    suspend operator fun invoke(optionsJson: String?): Result<String> {
        // A null input, malformed JSON or a parse exception all collapse to null here through
        // runCatching.
        val options: StartGroupTemplatePlanRequestDto? = optionsJson?.let { runCatching { moshi.adapter(StartGroupTemplatePlanRequestDto::class.java).fromJson(it) }.getOrNull() }
        if (options == null) {
            // The API is not called; decodeError builds the error under the name
            // StartGroupTemplatePlanAsync.
            val decodeResult = ServiceResult<StartGroupTemplatePlanResponseDto>(null, ReadingPlansApiInteropBindings.decodeError("StartGroupTemplatePlanAsync"))
            // A parameterized type lets Moshi resolve the generic payload of ServiceResult.
            val decodeJson = moshi.adapter<ServiceResult<StartGroupTemplatePlanResponseDto>>(Types.newParameterizedType(ServiceResult::class.java, StartGroupTemplatePlanResponseDto::class.java)).toJson(decodeResult)
            return Result.success(decodeJson)
        }
        val result = api.startGroupTemplatePlan(options)
        val error = result.exceptionOrNull()
        // On success the response is carried with no error; on failure there is no response, only
        // the exception mapped by toServiceError.
        val serviceResult = if (error == null) {
            ServiceResult<StartGroupTemplatePlanResponseDto>(result.getOrNull())
        } else {
            ServiceResult<StartGroupTemplatePlanResponseDto>(null, ReadingPlansApiInteropBindings.toServiceError(error))
        }
        val json = moshi.adapter<ServiceResult<StartGroupTemplatePlanResponseDto>>(Types.newParameterizedType(ServiceResult::class.java, StartGroupTemplatePlanResponseDto::class.java)).toJson(serviceResult)
        return Result.success(json)
    }
}
