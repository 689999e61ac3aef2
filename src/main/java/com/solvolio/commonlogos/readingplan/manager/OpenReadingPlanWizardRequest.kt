/*
 * Parses the wizard request body with Moshi and opens the reading plan wizard for its template id;
 * a missing or unparsable body yields a failed Result naming the callback.
 */
package com.solvolio.commonlogos.readingplan.manager

import android.util.Log
import com.squareup.moshi.JsonAdapter

private fun ReadingPlanManagerPanelFragment.openReadingPlanWizardRequest(callbackName: String, contentJson: String?): Result<String> {
    val adapter: JsonAdapter<OpenReadingPlanWizardRequestDto> = moshi.adapter(OpenReadingPlanWizardRequestDto::class.java);
    var dtoFromRequest: OpenReadingPlanWizardRequestDto? = null;
    if (contentJson != null) {
        try {
            // Parse errors are only logged, so the DTO stays null and triggers the failure below.
            dtoFromRequest = adapter.fromJson(contentJson);
        } catch (exception: Exception) {
            Log.e("Moshi", "Error converting ${contentJson}: ${exception}");
        }
    }
    if (dtoFromRequest == null) {
        return Result.failure(IllegalArgumentException("Invalid request for $callbackName"));
    }
    openReadingPlanWizard(dtoFromRequest.templateId);
    return Result.success("{\"value\":{}}");
}
