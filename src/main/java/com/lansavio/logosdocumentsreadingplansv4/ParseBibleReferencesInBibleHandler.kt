/*
 * Serves bible-reference parsing over a JSON string interface. The request DTO is read with Moshi,
 * handed to parseBibleReferencesInBible on the client, and the result is written back as a JSON
 * ServiceResult. Callers get Result.success on each shown path and check the envelope for an
 * error.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ParseBibleReferencesInBibleHandler(
    private val moshi: Moshi,
    private val api: ReadingPlansApiClient,
) : suspend (String?) -> Result<String> {
    override suspend fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let {
            runCatching { moshi.adapter(ParseBibleReferencesInBibleRequestDto::class.java).fromJson(it) }.getOrNull()
        } ?: run {
            // The label passed to decodeError names the operation; for example, input "{" fails to
            // parse and yields an envelope with value null and this decode error.
            val err = ServiceResult<ParseBibleReferencesInBibleResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.decodeError("ParseBibleReferencesInBibleAsync"),
            )
            return Result.success(
                moshi.adapter<ServiceResult<ParseBibleReferencesInBibleResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        ParseBibleReferencesInBibleResponseDto::class.java,
                    )
                ).toJson(err)
            )
        }

        // A failed client call does not throw out of invoke; toServiceError turns it into the
        // envelope's error.
        val envelope = api.parseBibleReferencesInBible(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )

        return Result.success(
            moshi.adapter<ServiceResult<ParseBibleReferencesInBibleResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    ParseBibleReferencesInBibleResponseDto::class.java,
                )
            ).toJson(envelope)
        )
    }
}
