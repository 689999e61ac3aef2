/*
 * Runs an API call that takes no input and returns its outcome as a ServiceResult JSON string. The
 * returned Result is always a success, and any failure is carried inside it as error JSON.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.Types

internal class ApiHandlerWithoutRequestInvocation<Response : Any>(
	private val apiCall: suspend () -> Result<Response>,
	private val interop: ReadingPlanWizardInterop
) {
	// The message arguments are ignored; the call takes no request
	suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") messageArgsString: String?): Result<String> {
		val result = apiCall()

		// Every failure, whatever its exception type, becomes an error that holds only its
		// localized message.
		val serviceResult = result.fold(
			onSuccess = { ServiceResult<Response?>(it) },
			onFailure = { ServiceResult<Response?>(null, ServiceErrorDto(null, it.localizedMessage)) }
		)

		val json =
			interop.moshi.adapter<ServiceResult<Response?>>(Types.newParameterizedType(ServiceResult::class.java, Any::class.java))
				.toJson(serviceResult)
		return Result.success(json)
	}
}
