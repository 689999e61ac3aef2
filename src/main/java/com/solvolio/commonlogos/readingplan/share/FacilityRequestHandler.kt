/*
 * Parses a JSON request generically, runs a caller-supplied suspend action on it and serialises
 * the outcome as a ServiceResult JSON string. A parameterized ServiceResult<Any> adapter is built
 * separately for each outcome: a decode failure, the action's value or the action's mapped error.
 * Unlike the other handlers here, a successful value is written out rather than replaced by an
 * empty object.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.Types

class FacilityRequestHandler(
    private val interop: ReadingPlanShareInterop,
    private val name: String,
    private val action: suspend (request: Any) -> kotlin.Result<Any>
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val parsed = requestJson?.let {
            // Moshi's Any adapter yields maps, lists, strings, booleans and doubles, so
            // {"count":2} reaches the action as a map whose count is 2.0.
            val adapter = interop.moshi.adapter(Any::class.java)
            try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting ${it}: $e")
                null
            }
        }
        // Both a null input and unparsable JSON land here, with the error built from this
        // handler's name and written with a null value.
        if (parsed == null) {
            val err = interop.decodeError(name)
            return Result.success(
                interop.moshi.adapter<ServiceResult<Any?>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        Any::class.java
                    )
                ).toJson(
                    ServiceResult(
                        value = null,
                        error = err
                    )
                )
            )
        }

        val result = action(parsed)
        // Because fold is inline, the returns inside these lambdas leave invoke directly with the
        // serialised ServiceResult.
        return result.fold(
            onSuccess = {
                return Result.success(
                    interop.moshi.adapter<ServiceResult<Any?>>(
                        Types.newParameterizedType(
                            ServiceResult::class.java,
                            Any::class.java
                        )
                    ).toJson(
                        ServiceResult(
                            value = it
                        )
                    )
                )
            },
            onFailure = {
                return Result.success(
                    interop.moshi.adapter<ServiceResult<Any?>>(
                        Types.newParameterizedType(
                            ServiceResult::class.java,
                            Any::class.java
                        )
                    ).toJson(
                        ServiceResult(
                            value = null,
                            error = interop.toServiceError(it)
                        )
                    )
                )
            }
        )
    }
}
