/*
 * Decodes a start-collaboration request from JSON, sends it through the owner's document-sharing
 * client and turns the outcome into a JSON string. Every path returns Result.success: a null or
 * malformed request and a client failure both produce an error envelope, and success produces an
 * empty value object.
 */
package com.solvolio.commonlogos.readingplan.share

import android.util.Log
import com.solvolio.data.network.documentsharingapi.models.StartCollaborationRequestDto

class StartCollaborationHandler(
    private val interop: ReadingPlanShareInterop,
    private val name: String,
    private val owner: ReadingPlanShareInterop
) {
    suspend operator fun invoke(requestJson: String?): Result<String> {
        val parsed = requestJson?.let {
            val adapter = interop.moshi.adapter(
                StartCollaborationRequestDto::class.java
            )
            try {
                // A parse exception is logged and becomes null, which merges it with a missing
                // request.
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

        // Only the request that decoded cleanly reaches the client; the earlier return guarantees
        // parsed is non-null here.
        val result = owner.documentSharingApiClient.startCollaboration(parsed)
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
