/*
 * Handles the getLectionaryResources request by logging it and returning a successful null result.
 */
package com.solvolio.commonlogos.sermonmanager.view

import android.util.Log

class GetLectionaryResourcesHandler {
    suspend fun handle(arg: String?): Result<String?> {
        Log.i(SermonManagerPanelFragment.TAG, "Requested logos.sermonScheduler.getLectionaryResources")
        return Result.success(null)
    }
}
