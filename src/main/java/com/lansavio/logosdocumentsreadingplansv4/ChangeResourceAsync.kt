/*
 * Turns a JSON change-resource request into a changeResource call on the client and reports the
 * outcome as JSON text. Decode errors and call errors go into an error envelope instead of a
 * failed Result.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun readingPlansApiChangeResourceAsync(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = runCatching {
        requestJson?.let { moshi.adapter(ChangeResourceRequestDto::class.java).fromJson(it) }
    }.getOrNull()
    if (request == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("ChangeResourceAsync"),
            ),
        )
    }
    // Whatever value the call returns is dropped; success always yields the fixed empty-value
    // reply.
    return api.changeResource(request).fold(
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
