/*
 * Parses page references in a book by decoding a JSON request, forwarding it to the tracking API
 * client, and serializing the reply as a ServiceResult JSON string. Request decoding uses
 * interop's Moshi, and the call goes through owner's trackingApiClient. A bad or absent request
 * yields a failed Result. Every API outcome, successful or not, is returned as a successful Result
 * holding the JSON envelope.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.ParsePageReferencesInBookRequestDto
import com.lansavio.logosdocumentsreadingplansv4.ParsePageReferencesInBookResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** A handler for parsing page references in a book. */
internal class ParsePageReferencesInBookHandler(
    private val interop: ReadingPlanWizardInterop,
    private val methodName: String,
    private val owner: ReadingPlanWizardInterop,
) {
    /**
     * The result is either a failure for an undecodable request or JSON where exactly one of value
     * and error is filled.
     */
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let {
            // The adapter is looked up again on every call instead of being cached in a field.
            val adapter = interop.moshi.adapter<ParsePageReferencesInBookRequestDto>(ParsePageReferencesInBookRequestDto::class.java as Type)

            try {
                adapter.fromJson(it)
            } catch (ex: Exception) {
                Log.e("Moshi", "Error converting $it: $ex")
                null
            }
        }

        // This check must come before the API call, since the client takes a non-null request.
        if (request == null)
            return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

        // A ReadingPlansApiV4Exception passes its own error through. Any other throwable becomes a
        // ServiceErrorDto with a null first field and its localized message.
        return owner.trackingApiClient.parsePageReferencesInBook(request).fold(
            onSuccess = {
                val result = ServiceResult<ParsePageReferencesInBookResponseDto?>(
                    value = it
                )

                val adapter = interop.moshi.adapter<ServiceResult<ParsePageReferencesInBookResponseDto?>>(
                    Types.newParameterizedType(ServiceResult::class.java, ParsePageReferencesInBookResponseDto::class.java)
                )

                Result.success(adapter.toJson(result))
            },
            onFailure = {
                val exception = it as? ReadingPlansApiV4Exception
                val result = ServiceResult<ParsePageReferencesInBookResponseDto?>(
                    value = null,
                    error = exception?.error ?: ServiceErrorDto(null, it.localizedMessage)
                )

                val adapter = interop.moshi.adapter<ServiceResult<ParsePageReferencesInBookResponseDto?>>(
                    Types.newParameterizedType(ServiceResult::class.java, ParsePageReferencesInBookResponseDto::class.java)
                )

                Result.success(adapter.toJson(result))
            }
        )
    }
}
