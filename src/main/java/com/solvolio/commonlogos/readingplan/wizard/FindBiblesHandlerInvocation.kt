/*
 * Handles the find-bibles wizard message. It decodes the JSON argument into a
 * FindBiblesRequestDto, sends it through the tracking interop's API client, and serializes the
 * outcome as a ServiceResult JSON string. Decoding and serialization use the first interop's
 * Moshi, while the call goes through trackingInterop. A null or undecodable argument yields a
 * failed Result, but a call failure still yields a success that carries the error JSON.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.FindBiblesResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types

internal class FindBiblesHandlerInvocation(
	private val interop: ReadingPlanWizardInterop,
	private val methodName: String,
	private val trackingInterop: ReadingPlanWizardInterop
) {
	suspend operator fun invoke(messageArgsString: String?): Result<String> {
		if (messageArgsString == null)
			return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

		val request = try {
			interop.moshi.adapter(FindBiblesRequestDto::class.java).fromJson(messageArgsString)
		} catch (e: Exception) {
			// Malformed JSON causes fromJson() to throw "com.squareup.moshi.JsonEncodingException"
			Log.e("Moshi", "Error converting $messageArgsString: $e")
			null
		} ?: return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

		val result = trackingInterop.trackingApiClient.findBibles(request)

		val exception = result.exceptionOrNull()
		val serviceResult =
			if (exception == null) {
				ServiceResult(result.getOrNull())
			} else {
				// A ReadingPlansApiV4Exception keeps its own error object, while any other
				// exception becomes an error built from its localized message.
				val serviceError = (exception as? ReadingPlansApiV4Exception)?.error ?: ServiceErrorDto(null, exception.localizedMessage)
				ServiceResult<FindBiblesResponseDto?>(null, serviceError)
			}

		val json = interop.moshi
			.adapter<ServiceResult<FindBiblesResponseDto?>>(
				Types.newParameterizedType(ServiceResult::class.java, FindBiblesResponseDto::class.java)
			)
			.toJson(serviceResult)

		return Result.success(json)
	}
}
