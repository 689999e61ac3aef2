/*
 * Handles the request to open the native collection picker. It checks that the request JSON
 * decodes, opens the picker through the owner's receiver with the owner's current collection, and
 * replies right away with an empty response DTO as JSON. The constructor flag chooses whether that
 * reply is wrapped in ServiceResult. A failed decode returns a JsonEncodingException failure
 * without opening the picker.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.OpenNativeCollectionPickerRequestDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.OpenNativeCollectionPickerResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal class OpenCollectionPickerInteropHandler(
    private val inlineInterop: AiAssistantInterop,
    private val requestName: String,
    private val serializeWithServiceResult: Boolean,
    private val owner: AiAssistantInterop,
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        // The request carries no data; it only has to decode.
        requestJson?.let {
            try {
                // The decoded value is discarded; a null decode result fails the same way as a
                // thrown exception does.
                inlineInterop.moshi.adapter(OpenNativeCollectionPickerRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $requestName request"))
        // The reply is built only after this call returns, so a success here says the picker was
        // asked to open, not that a choice was made.
        owner.receiver.openNativeCollectionPicker(owner.currentCollection)
        // The response is constructed with no arguments, so it holds no outcome from the picker.
        val response = OpenNativeCollectionPickerResponseDto()
        return Result.success(
            if (serializeWithServiceResult) {
                // The wrapper needs the parameterized ServiceResult type for Moshi to resolve an
                // adapter for the generic payload.
                inlineInterop.moshi.adapter<ServiceResult<OpenNativeCollectionPickerResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        OpenNativeCollectionPickerResponseDto::class.java,
                    ),
                ).toJson(ServiceResult(response))
            } else {
                inlineInterop.moshi.adapter(OpenNativeCollectionPickerResponseDto::class.java).toJson(response)
            },
        )
    }
}
