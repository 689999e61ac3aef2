/*
 * Parses an archive request from JSON, calls api.archive, and encodes the outcome as JSON inside
 * Result.success.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal suspend fun archiveAsync(moshi: Moshi, api: ReadingPlansApiClient, request: String?): Result<String> {
    val dto = request?.let { runCatching { moshi.adapter(ArchiveRequestDto::class.java).fromJson(it) }.getOrNull() }
        ?: return Result.success(
            ReadingPlansApiInteropBindings.errorEnvelope(
                moshi,
                ReadingPlansApiInteropBindings.decodeError("ArchiveAsync"),
            ),
        )

    val response = api.archive(dto)
    // A failed Result becomes an error envelope from toServiceError. Success has no payload, so
    // the fixed {"value":{}} body is returned.
    val json = response.exceptionOrNull()?.let { throwable ->
        ReadingPlansApiInteropBindings.errorEnvelope(moshi, ReadingPlansApiInteropBindings.toServiceError(throwable))
    } ?: "{\"value\":{}}"

    return Result.success(json)
}
