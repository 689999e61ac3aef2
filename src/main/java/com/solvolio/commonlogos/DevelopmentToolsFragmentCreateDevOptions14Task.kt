/*
 * Refreshes license data off the caller's thread: doInBackground gets the LicenseManager instance,
 * calls updateLicensesData(true), and returns null because the task produces no result.
 */
package com.solvolio.commonlogos

import com.solvolio.digitallibrary.LicenseManager
import com.solvolio.utility.android.OurAsyncTask

internal class DevelopmentToolsFragmentCreateDevOptions14Task :
    OurAsyncTask<Void?, Int?, Void?>() {
    override fun doInBackground(vararg voids: Void?): Void? {
        val licenseManager = LicenseManager.getInstance()
        licenseManager.updateLicensesData(true)
        return null
    }
}
