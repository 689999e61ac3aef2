/*
 * Decodes a JSON delete request and runs the client's delete call. It answers with the fixed
 * empty-value JSON on success and an errorEnvelope string otherwise.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun readingPlansApiDeleteAsync(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = runCatching {
        requestJson?.let { moshi.adapter(DeleteRequestDto::class.java).fromJson(it) }
    }.getOrNull()
    if (request == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("DeleteAsync"),
            ),
        )
    }
    // A failed call is converted with toServiceError and still returned as Result.success, so this
    // branch does not return a failed Result.
    return api.delete(request).fold(
        onSuccess = {
            Result.success("{\"value\":{}}")
        },
        onFailure = { error ->
            Result.success(
                ReadingPlansApiInteropBindings.errorEnvelope(
                    moshi,
                    ReadingPlansApiInteropBindings.toServiceError(error),
                ),
            )
        },
    )
}
