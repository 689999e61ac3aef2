/*
 * Parses a JSON request into OpenReadingPlanReadingRequestDto with the fragment's moshi and opens
 * reading for its documentId, answering with an empty JSON value object; missing or unparseable
 * JSON gives an IllegalArgumentException failure, and parse errors are also logged.
 */
package com.solvolio.commonlogos.readingplan.manager

import android.util.Log

private suspend fun ReadingPlanManagerPanelFragment.readingPlanReadingRequest(name: String, json: String?): Result<String> {
    val readingPlanReadingRequest = (if (json != null) {
        val adapter = moshi.adapter(OpenReadingPlanReadingRequestDto::class.java)
        try {
            adapter.fromJson(json)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $json: $e")
            null
        }
    } else null)
        ?: return Result.failure(IllegalArgumentException("Invalid request for $name"))

    openReadingPlanReading(readingPlanReadingRequest.documentId)

    return Result.success("""{"value":{}}""")
}
