/*
 * Decodes a JSON request, calls the client's adjustDueDates and always returns a successful Result
 * whose JSON string holds either an empty value or an error envelope.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.Moshi

internal class AdjustDueDatesHandler(private val moshi: Moshi, private val api: ReadingPlansApiClient) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let { runCatching { moshi.adapter(AdjustDueDatesRequestDto::class.java).fromJson(it) }.getOrNull() }
        if (request == null) {
            return Result.success(ReadingPlansApiInteropBindings.errorEnvelope(moshi, ReadingPlansApiInteropBindings.decodeError("AdjustDueDatesAsync")))
        }

        // Whatever adjustDueDates yields on success is dropped, and only the fixed empty-value
        // JSON is sent back.
        return api.adjustDueDates(request).fold(
            onSuccess = { "{\"value\":{}}" },
            onFailure = { ReadingPlansApiInteropBindings.errorEnvelope(moshi, ReadingPlansApiInteropBindings.toServiceError(it)) },
        ).let { Result.success(it) }
    }
}
