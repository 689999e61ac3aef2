/*
 * Parses a JSON request into OpenReadingPlanDetailsRequestDto with the fragment's moshi and opens
 * that document's reading-plan details, answering with an empty JSON value object; missing or
 * unparseable JSON yields a failure naming the request.
 */
package com.solvolio.commonlogos.readingplan.manager

import android.util.Log

private suspend fun ReadingPlanManagerPanelFragment.readingPlanDetailsRequest(name: String, json: String?): Result<String> {
    val readingPlanDetailsRequest = (if (json != null) {
        val adapter = moshi.adapter(OpenReadingPlanDetailsRequestDto::class.java)
        try {
            adapter.fromJson(json)
        } catch (e: Exception) {
            // Parse errors are logged and then become null, so they fall through to the same
            // failure as a missing body.
            Log.e("Moshi", "Error converting $json: $e")
            null
        }
    } else null)
        ?: return Result.failure(IllegalArgumentException("Invalid request for $name"))

    // The section id is null when the fragment has no parent.
    openReadingPlanDetails(readingPlanDetailsRequest.documentId, parent?.worksheetSectionId)

    return Result.success("""{"value":{}}""")
}
