/*
 * Decodes an end-collaboration request from JSON, passes it to the owner's document-sharing client
 * and reports the outcome as a JSON string. Decoding uses interop's Moshi while the call goes
 * through owner's client; both parameters share a type but are supplied separately. Result.success
 * is returned on every path.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.network.documentsharingapi.models.EndCollaborationRequestDto

class EndCollaborationHandler(
    private val interop: ReadingPlanShareInterop,
    private val name: String,
    private val owner: ReadingPlanShareInterop
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val parsed = requestJson?.let {
            val adapter = interop.moshi.adapter(
                EndCollaborationRequestDto::class.java
            )
            try {
                // Malformed JSON is logged with the raw input and mapped to null, so it takes the
                // same decode-error path as a null request.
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

        // The client's result is only checked for success or failure; any value it carries is
        // replaced by the empty value object.
        val result = owner.documentSharingApiClient.endCollaboration(parsed)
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
