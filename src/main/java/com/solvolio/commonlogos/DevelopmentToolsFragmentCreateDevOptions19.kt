/*
 * Asks the app model from CommonLogosServices to force a non-sync update.
 */
package com.solvolio.commonlogos

internal object DevelopmentToolsFragmentCreateDevOptions19 : () -> Unit {
    override fun invoke() {
        CommonLogosServices.getAppModel().forceNonSyncUpdate()
    }
}
