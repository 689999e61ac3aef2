/*
 * Runs a caller-supplied suspend action on a loosely parsed JSON request and turns the outcome
 * into a JSON string. Every path returns Result.success, so callers find failures inside the
 * returned string rather than in the Result.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log

class EmptyFacilityRequestHandler(
    private val interop: ReadingPlanShareInterop,
    private val name: String,
    private val action: suspend (request: Any) -> kotlin.Result<Unit>
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        // A null input skips parsing and, like malformed JSON, ends in the decode-error envelope
        // built from this handler's name.
        val parsed = requestJson?.let {
            val adapter = interop.moshi.adapter(Any::class.java)
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting ${it}: $e")
                null
            }
        }
        if (parsed == null) {
            val err = interop.decodeError(name)
            return Result.success(interop.errorEnvelope(err))
        }

        // The action's Unit value is discarded on success; only a failure changes the reply.
        val result = action(parsed)
        return result.fold(
            onSuccess = {
                // Empty results are reported as an empty value object
                Result.success("{\"value\":{}}")
            },
            onFailure = {
                Result.success(interop.errorEnvelope(interop.toServiceError(it)))
            }
        )
    }
}
