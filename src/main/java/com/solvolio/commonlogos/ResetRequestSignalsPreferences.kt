/*
 * Resets the preferences kept by RequestSignalsPermissionActivity without starting that activity.
 */
package com.solvolio.commonlogos

object ResetRequestSignalsPreferences : () -> Unit {
    override fun invoke(): Unit {
        RequestSignalsPermissionActivity.resetPreferences()
    }
}
