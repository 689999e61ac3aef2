/*
 * Decodes the optional JSON body into T with Moshi and runs the suspend block on it, answering
 * with an empty JSON value object; a null or unparsable body fails instead, and the error message
 * names the callback.
 */
package com.solvolio.commonlogos.readingplan.manager

import android.util.Log

private suspend inline fun <reified T : Any> ReadingPlanManagerPanelFragment.handleEmptyHostRequest(
    callbackName: String,
    contentJson: String?,
    crossinline block: suspend (T) -> Unit
): Result<String> {
    val adapter = moshi.adapter(T::class.java)
    val content: T? = if (contentJson != null) {
        try {
            adapter.fromJson(contentJson)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting ${contentJson}: ${e}")
            null
        }
    } else {
        null
    }
    // A missing body, a logged parse exception and a literal JSON null all end here.
    if (content == null) {
        return Result.failure(
            IllegalArgumentException("Invalid request for $callbackName")
        )
    }
    block(content)
    return Result.success("{\"value\":{}}")
}
