/*
 * Decodes a JSON request for contents entry ranges, sends it to the tracking API client, and
 * encodes the outcome as a JSON ServiceResult. The Moshi instance comes from interop and the API
 * client comes from owner, which are both ReadingPlanWizardInterop values. Only a request that
 * cannot be decoded produces a failed Result. A failed API call still produces success, carrying
 * an error envelope.
 */
package com.solvolio.commonlogos.readingplan.wizard

import android.util.Log
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesRequestDto
import com.lansavio.logosdocumentsreadingplansv4.GetContentsEntryRangesResponseDto
import com.solvolio.data.network.facility.ServiceErrorDto
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.network.readingplansapiv4.client.ReadingPlansApiV4Exception
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** A handler for getting contents entry ranges. */
internal class GetContentsEntryRangesHandler(
    private val interop: ReadingPlanWizardInterop,
    private val methodName: String,
    private val owner: ReadingPlanWizardInterop,
) {
    /**
     * Returns the serialized ServiceResult text, so callers detect API errors by its error field
     * rather than by a Result failure.
     */
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val request = requestJson?.let {
            val adapter = interop.moshi.adapter<GetContentsEntryRangesRequestDto>(GetContentsEntryRangesRequestDto::class.java as Type)

            try {
                // fromJson also returns null for the JSON literal null, which then takes the same
                // decode-failure path as a parse error.
                adapter.fromJson(it)
            } catch (ex: Exception) {
                // Only Exception is caught, so an Error thrown while parsing propagates out of
                // invoke.
                Log.e("Moshi", "Error converting $it: $ex")
                null
            }
        }

        // A null requestJson skips the let block and also ends up here.
        if (request == null)
            return Result.failure(IllegalArgumentException("Failed to decode $methodName request"))

        return owner.trackingApiClient.getContentsEntryRanges(request).fold(
            onSuccess = {
                val result = ServiceResult<GetContentsEntryRangesResponseDto?>(
                    value = it
                )

                val adapter = interop.moshi.adapter<ServiceResult<GetContentsEntryRangesResponseDto?>>(
                    Types.newParameterizedType(ServiceResult::class.java, GetContentsEntryRangesResponseDto::class.java)
                )

                Result.success(adapter.toJson(result))
            },
            onFailure = {
                val exception = it as? ReadingPlansApiV4Exception
                val result = ServiceResult<GetContentsEntryRangesResponseDto?>(
                    value = null,
                    error = exception?.error ?: ServiceErrorDto(null, it.localizedMessage)
                )

                val adapter = interop.moshi.adapter<ServiceResult<GetContentsEntryRangesResponseDto?>>(
                    Types.newParameterizedType(ServiceResult::class.java, GetContentsEntryRangesResponseDto::class.java)
                )

                Result.success(adapter.toJson(result))
            }
        )
    }
}
