/*
 * Starts an immediate sync through the sync manager from CommonLogosServices.
 */
package com.solvolio.commonlogos

internal object DevelopmentToolsFragmentCreateDevOptions18 : () -> Unit {
    override fun invoke() {
        CommonLogosServices.getSyncManager().syncNow()
    }
}
