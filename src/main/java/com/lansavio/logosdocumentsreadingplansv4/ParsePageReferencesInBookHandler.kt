/*
 * Wraps the client's page-reference parsing for callers that exchange JSON strings. It calls
 * parsePageReferencesInBook only when decoding produced a DTO. Either the response or an error is
 * serialized into a ServiceResult envelope, returned as Result.success.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ParsePageReferencesInBookHandler(
    private val moshi: Moshi,
    private val api: ReadingPlansApiClient,
) : suspend (String?) -> Result<String> {
    override suspend fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let {
            runCatching { moshi.adapter(ParsePageReferencesInBookRequestDto::class.java).fromJson(it) }.getOrNull()
        } ?: run {
            val err = ServiceResult<ParsePageReferencesInBookResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.decodeError("ParsePageReferencesInBookAsync"),
            )
            // This non-local return leaves invoke from inside the inline run block, so the client
            // call below is skipped when there is no request.
            return Result.success(
                moshi.adapter<ServiceResult<ParsePageReferencesInBookResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        ParsePageReferencesInBookResponseDto::class.java,
                    )
                ).toJson(err)
            )
        }

        // On success the DTO fills value and error keeps its default; on failure value is null and
        // toServiceError supplies the error.
        val envelope = api.parsePageReferencesInBook(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )

        return Result.success(
            moshi.adapter<ServiceResult<ParsePageReferencesInBookResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    ParsePageReferencesInBookResponseDto::class.java,
                )
            ).toJson(envelope)
        )
    }
}
