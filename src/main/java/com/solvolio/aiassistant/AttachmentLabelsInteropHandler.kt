/*
 * Decodes a JSON attachment-labels request, passes its attachments to the owner's label resolver,
 * and returns the resolved labels as a JSON string. Decoding problems come back as a failed
 * Result. The constructor flag chooses whether the reply is wrapped in ServiceResult or sent as
 * the bare response DTO.
 */
package com.solvolio.aiassistant

import android.util.Log
import com.solvolio.data.network.facility.ServiceResult
import com.solvolio.data.webcomponent.aiassistantpanel.models.ResolveAttachmentLabelsRequestDto
import com.solvolio.data.webcomponent.aiassistantpanel.models.ResolveAttachmentLabelsResponseDto
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

internal class AttachmentLabelsInteropHandler(
    private val inlineInterop: AiAssistantInterop,
    private val requestName: String,
    private val serializeWithServiceResult: Boolean,
    private val owner: AiAssistantInterop,
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        // A null input, a parse exception (logged), or a null decode result all reach the elvis
        // below and return the same JsonEncodingException naming requestName.
        val request = requestJson?.let {
            try {
                inlineInterop.moshi.adapter(ResolveAttachmentLabelsRequestDto::class.java).fromJson(it)
            } catch (e: Exception) {
                Log.e("Moshi", "Error converting $it: $e")
                null
            }
        } ?: return Result.failure(JsonEncodingException("Cannot decode $requestName request"))
        // When the request has no attachments, the resolver is not called and the response carries
        // an empty list.
        val resolved = request.attachments?.let { owner.attachmentLabelResolver.resolveAttachmentLabels(it) } ?: emptyList()
        val response = ResolveAttachmentLabelsResponseDto(resolved)
        return Result.success(
            if (serializeWithServiceResult) {
                // Types.newParameterizedType builds the generic
                // ServiceResult<ResolveAttachmentLabelsResponseDto> type, which
                // ServiceResult::class.java alone cannot express, so Moshi can find an adapter for
                // the wrapped payload.
                inlineInterop.moshi.adapter<ServiceResult<ResolveAttachmentLabelsResponseDto>>(
                    Types.newParameterizedType(
                        ServiceResult::class.java,
                        ResolveAttachmentLabelsResponseDto::class.java,
                    ),
                ).toJson(ServiceResult(response))
            } else {
                inlineInterop.moshi.adapter(ResolveAttachmentLabelsResponseDto::class.java).toJson(response)
            },
        )
    }
}
