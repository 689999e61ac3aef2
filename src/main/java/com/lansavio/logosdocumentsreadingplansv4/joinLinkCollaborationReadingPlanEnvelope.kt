/*
 * Decodes a link-collaboration join request, calls joinLinkCollaborationReadingPlan and returns a
 * JSON envelope inside a successful Result. A bad request and an API failure both produce an error
 * envelope through errorEnvelope.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun joinLinkCollaborationReadingPlanEnvelope(
    moshi: Moshi,
    api: ReadingPlansApiClient,
    requestJson: String?,
): Result<String> {
    val request = requestJson?.let {
        runCatching { moshi.adapter(JoinLinkCollaborationReadingPlanRequestDto::class.java).fromJson(it) }.getOrNull()
    }
    // This branch handles a missing requestJson as well as JSON that fails to parse, and it skips
    // the API call.
    if (request == null) {
        return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("JoinLinkCollaborationReadingPlanAsync"),
            )
        )
    }

    // The fold returns directly from both branches, so no code runs after it.
    val result = api.joinLinkCollaborationReadingPlan(request)
    // On success the response body is not forwarded; an empty value is reported.
    result.fold(
        onSuccess = { return Result.success("""{"value":{}}""") },
        onFailure = {
            return Result.success(ReadingPlansApiInteropBindings.errorEnvelope(moshi, ReadingPlansApiInteropBindings.toServiceError(it)))
        },
    )
}
