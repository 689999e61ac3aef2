/*
 * Bridges one wizard message to a suspend API call. It decodes the JSON argument string with the
 * interop's Moshi, runs the call, and wraps either the response or an error in a ServiceResult
 * that is serialized back to JSON. A null or undecodable argument yields a failed Result. An API
 * failure instead yields a successful Result that carries the error JSON. onSuccess runs only when
 * the call succeeds, before serialization.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

internal class ApiHandlerInvocation<Request : Any, Response : Any>(
	private val interop: ReadingPlanWizardInterop,
	private val methodName: String,
	private val apiCall: suspend (Request) -> Result<Response>,
	private val onSuccess: () -> Unit = EmptyOnSuccess
) {
	suspend operator fun invoke(messageArgsString: String?): Result<String> {
		if (messageArgsString == null)
			return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

		@Suppress("UNCHECKED_CAST")
		val request = try {
			interop.moshi.adapter(Any::class.java).fromJson(messageArgsString) as Request?
		} catch (e: Exception) {
			// Malformed JSON causes fromJson() to throw "com.squareup.moshi.JsonEncodingException"
			Log.e("Moshi", "Error converting $messageArgsString: $e")
			null
		} ?: return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

		val result = apiCall(request)
		return respond(result)
	}

	private fun respond(result: Result<Response>): Result<String> {
		val exception = result.exceptionOrNull()
		val serviceResult =
			if (exception == null) {
				onSuccess()

				ServiceResult(result.getOrNull())
			} else {
				// A ReadingPlansApiV4Exception keeps its own error object. Any other exception
				// becomes an error with a null first field and its localized message.
				val serviceError = (exception as? ReadingPlansApiV4Exception)?.error ?: ServiceErrorDto(null, exception.localizedMessage)
				ServiceResult<Response?>(null, serviceError)
			}

		val json =
			interop.moshi.adapter<ServiceResult<Response?>>(Types.newParameterizedType(ServiceResult::class.java, Any::class.java))
				.toJson(serviceResult)
		return Result.success(json)
	}
}
