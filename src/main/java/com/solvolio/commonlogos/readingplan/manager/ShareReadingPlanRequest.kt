/*
 * Shares the reading plan whose document id arrives in the JSON request body, parsed with Moshi,
 * then answers with an empty JSON value object.
 */
package com.solvolio.commonlogos.readingplan.manager

import android.util.Log
import com.squareup.moshi.JsonAdapter

private fun ReadingPlanManagerPanelFragment.shareReadingPlanRequest(callbackName: String, contentJson: String?): Result<String> {
    val adapter: JsonAdapter<ShareReadingPlanRequestDto> = moshi.adapter(ShareReadingPlanRequestDto::class.java);
    var dtoFromRequest: ShareReadingPlanRequestDto? = null;
    if (contentJson != null) {
        try {
            dtoFromRequest = adapter.fromJson(contentJson);
        } catch (exception: Exception) {
            Log.e("Moshi", "Error converting ${contentJson}: ${exception}");
        }
    }
    // A missing body, a parse exception or a JSON null all land here and produce a failed Result.
    if (dtoFromRequest == null) {
        return Result.failure(IllegalArgumentException("Invalid request for $callbackName"));
    }
    shareReadingPlan(dtoFromRequest.documentId);
    return Result.success("{\"value\":{}}");
}
