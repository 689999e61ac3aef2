/*
 * Decodes a native panel menu request body with Moshi and opens that menu, returning an empty JSON
 * value object on success.
 */
package com.solvolio.commonlogos.readingplan.manager

import android.util.Log
import com.squareup.moshi.JsonAdapter

private fun ReadingPlanManagerPanelFragment.openNativePanelMenuRequest(callbackName: String, contentJson: String?): Result<String> {
    val adapter: JsonAdapter<OpenNativePanelMenuRequestDto> = moshi.adapter(OpenNativePanelMenuRequestDto::class.java);
    var dtoFromRequest: OpenNativePanelMenuRequestDto? = null;
    if (contentJson != null) {
        try {
            dtoFromRequest = adapter.fromJson(contentJson);
        } catch (exception: Exception) {
            Log.e("Moshi", "Error converting ${contentJson}: ${exception}");
        }
    }
    // Null here covers a missing body, a failed parse or a literal JSON null, and each is reported
    // as an IllegalArgumentException.
    if (dtoFromRequest == null) {
        return Result.failure(IllegalArgumentException("Invalid request for $callbackName"));
    }
    openNativePanelMenu(dtoFromRequest);
    return Result.success("{\"value\":{}}");
}
