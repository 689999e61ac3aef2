/*
 * Handles the getLiturgicalYearsForResource request by logging it and returning a successful null
 * result.
 */
package com.solvolio.commonlogos.sermonmanager.view

import android.util.Log

class GetLiturgicalYearsForResourceHandler {
    suspend fun handle(arg: String?): Result<String?> {
        Log.i(SermonManagerPanelFragment.TAG, "Requested logos.sermonScheduler.getLiturgicalYearsForResource")
        return Result.success(null)
    }
}
