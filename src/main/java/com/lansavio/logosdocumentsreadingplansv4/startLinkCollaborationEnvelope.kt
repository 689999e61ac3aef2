/*
 * Decodes a start-link-collaboration request, calls startLinkCollaboration and returns a JSON
 * envelope inside a successful Result. Both decode and API failures are written through
 * errorEnvelope.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun startLinkCollaborationEnvelope(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = requestJson?.let {
        runCatching { moshi.adapter(StartLinkCollaborationRequestDto::class.java).fromJson(it) }.getOrNull()
    }
    // This branch covers both a missing and a malformed request and returns before the API is
    // called.
    if (request == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("StartLinkCollaborationAsync"),
            )
        )
    }

    // Each fold lambda returns from the function, so the fold is the last statement that runs.
    val result = api.startLinkCollaboration(request)
    // On success the response body is not forwarded; an empty value is reported.
    result.fold(
        onSuccess = { return Result.success("""{"value":{}}""") },
        onFailure = {
            return Result.success(ReadingPlansApiInteropBindings.errorEnvelope(moshi, ReadingPlansApiInteropBindings.toServiceError(it)))
        },
    )
}
