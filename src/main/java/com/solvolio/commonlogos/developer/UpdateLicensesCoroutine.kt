/*
 * Asks the fragment's license manager to update license data, passing true.
 */
package com.solvolio.commonlogos.developer

suspend fun updateLicensesCoroutine(fragment: DevelopmentToolsFragment) {
    fragment.licenseManager.updateLicensesData(true)
}
