/*
 * Runs one end-link-collaboration call from a JSON string. The request is parsed into
 * EndLinkCollaborationRequestDto and passed to the api client, and the result is always a JSON
 * string inside Result.success, so failures are carried in the text and not in a failed Result.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun endLinkCollaborationBinding(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    json: String?
): Result<String> {
    // runCatching swallows parse exceptions, so null input, malformed JSON and the literal null
    // all leave req null.
    val req = json?.let {
        runCatching {
            moshi.adapter(EndLinkCollaborationRequestDto::class.java).fromJson(it)
        }.getOrNull()
    }
    if (req == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("EndLinkCollaborationAsync")
            )
        )
    }
    // Success returns a fixed body whose value is an empty object, since this call has no response
    // payload.
    return api.endLinkCollaboration(req).fold(
        onSuccess = {
            Result.success("{\"value\":{}}")
        },
        onFailure = { exception ->
            Result.success(
                ReadingPlansApiInteropBindings.errorEnvelope(
                    moshi,
                    ReadingPlansApiInteropBindings.toServiceError(exception)
                )
            )
        }
    )
}
