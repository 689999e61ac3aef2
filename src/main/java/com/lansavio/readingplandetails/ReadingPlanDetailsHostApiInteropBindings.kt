/*
 * Exposes the host API client as a table of suspend handlers keyed by operation name. Each handler
 * takes optional JSON request text and returns JSON response text. A handler decodes its request
 * with Moshi into the matching DTO, calls one client method, and wraps the outcome in an envelope:
 * {"value":{}} on success, or {"error":...} holding a serialized ServiceErrorDto. If decoding
 * fails, the client is never called. Error DTOs come from decodeError or toServiceError and are
 * wrapped by errorEnvelope.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.Moshi

object ReadingPlanDetailsHostApiInteropBindings {
    /**
     * Every handler returns a successful Result. Request and client failures are reported inside
     * the JSON string, not as a failed Result. An exception thrown directly by a client method
     * still propagates out of the handler.
     */
    fun create(
        api: ReadingPlanDetailsHostApiClient,
        moshi: Moshi
    ): Map<String, suspend (String?) -> Result<String>> {
        // The map is built again on each call. Its keys are the names callers must send, so
        // renaming a key breaks lookup by those callers.
        return mapOf(
            "AddPlanToAccountAsync" to handler { _ ->
                api.addPlanToAccount().toEnvelope(moshi)
            },
            "OpenAuthPageAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(OpenAuthPageRequestDto::class.java).fromJson(it) }.getOrNull() }
                // The request is null when the input is null, is malformed JSON (runCatching
                // swallows the parse exception), or decodes to a null value. For example, input
                // "abc" yields an error envelope whose code is "InvalidRequest" and whose message
                // is "Cannot decode OpenAuthPageAsync request".
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("OpenAuthPageAsync")))
                } else {
                    api.openAuthPage(request).toEnvelope(moshi)
                }
            },
            "UpdateContentZoomAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(UpdateContentZoomRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("UpdateContentZoomAsync")))
                } else {
                    api.updateContentZoom(request).toEnvelope(moshi)
                }
            },
            "ExecutePanelActionAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(ExecutePanelActionRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("ExecutePanelActionAsync")))
                } else {
                    api.executePanelAction(request).toEnvelope(moshi)
                }
            },
            "ExecuteReadingPlanActionAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(ExecuteReadingPlanActionRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("ExecuteReadingPlanActionAsync")))
                } else {
                    api.executeReadingPlanAction(request).toEnvelope(moshi)
                }
            },
            "OpenNativePanelMenuAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(OpenNativePanelMenuRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("OpenNativePanelMenuAsync")))
                } else {
                    api.openNativePanelMenu(request).toEnvelope(moshi)
                }
            },
            "OpenNativeResourcePickerAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(OpenNativeResourcePickerRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("OpenNativeResourcePickerAsync")))
                } else {
                    api.openNativeResourcePicker(request).toEnvelope(moshi)
                }
            },
            "SetSessionReadStateAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(SetSessionReadStateRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("SetSessionReadStateAsync")))
                } else {
                    api.setSessionReadState(request).toEnvelope(moshi)
                }
            },
            "AdjustDueDatesAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(AdjustDueDatesRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("AdjustDueDatesAsync")))
                } else {
                    api.adjustDueDates(request).toEnvelope(moshi)
                }
            },
            "OpenReadingAsync" to handler { requestJson ->
                val request = requestJson?.let { runCatching { moshi.adapter(OpenReadingRequestDto::class.java).fromJson(it) }.getOrNull() }
                if (request == null) {
                    Result.success(errorEnvelope(moshi, decodeError("OpenReadingAsync")))
                } else {
                    api.openReading(request).toEnvelope(moshi)
                }
            }
        )
    }

    /**
     * The name is inserted into the message as given, so it should match the operation key.
     */
    internal fun decodeError(name: String): ServiceErrorDto =
        ServiceErrorDto("InvalidRequest", "Cannot decode $name request")

    /**
     * Any failure maps to the generic "Error" code. The message may be null when the throwable
     * carries none.
     */
    internal fun toServiceError(throwable: Throwable): ServiceErrorDto =
        ServiceErrorDto("Error", throwable.message)

    // Successful responses are reported as an empty value object; failures become an error envelope.
    private fun <T> Result<T>.toEnvelope(moshi: Moshi): Result<String> = Result.success(
        fold(
            onSuccess = { "{\"value\":{}}" },
            onFailure = { throwable -> errorEnvelope(moshi, toServiceError(throwable)) }
        )
    )

    /**
     * Moshi's output is spliced in unescaped, which keeps the envelope valid JSON because the
     * adapter emits a complete object.
     */
    internal fun errorEnvelope(moshi: Moshi, error: ServiceErrorDto): String {
        val json = moshi.adapter(ServiceErrorDto::class.java).toJson(error)
        return "{\"error\":${json}}"
    }

    /**
     * Returns its argument unchanged. Its role is to give each lambda in the map the suspend
     * function type that the map's value type requires.
     */
    private fun handler(block: suspend (String?) -> Result<String>): suspend (String?) -> Result<String> = block
}
