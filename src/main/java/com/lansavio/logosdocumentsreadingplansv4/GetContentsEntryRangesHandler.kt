/*
 * Bridges string-based callers to the client's getContentsEntryRanges call: it decodes a JSON
 * request and encodes a ServiceResult of the response DTO back to JSON. Decoding failures and
 * client failures are both reported inside that envelope, not through a failed outer Result.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GetContentsEntryRangesHandler(
    private val moshi: Moshi,
    private val api: ReadingPlansApiClient,
) : suspend (String?) -> Result<String> {
    override suspend fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let {
            runCatching { moshi.adapter(GetContentsEntryRangesRequestDto::class.java).fromJson(it) }.getOrNull()
        } ?: run {
            val err = ServiceResult<GetContentsEntryRangesResponseDto>(
                value = null,
                error = ReadingPlansApiInteropBindings.decodeError("GetContentsEntryRangesAsync"),
            )
            return Result.success(
                moshi.adapter<ServiceResult<GetContentsEntryRangesResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        GetContentsEntryRangesResponseDto::class.java,
                    )
                ).toJson(err)
            )
        }

        // fold gives one envelope shape for both outcomes: value is set on success, and on failure
        // value is null and the error comes from toServiceError.
        val envelope = api.getContentsEntryRanges(request).fold(
            onSuccess = { ServiceResult(value = it) },
            onFailure = { ServiceResult(value = null, error = ReadingPlansApiInteropBindings.toServiceError(it)) },
        )

        return Result.success(
            moshi.adapter<ServiceResult<GetContentsEntryRangesResponseDto>>(
                Types.newParameterizedType(
                    ServiceResult::class.java,
                    GetContentsEntryRangesResponseDto::class.java,
                )
            ).toJson(envelope)
        )
    }
}
