/*
 * A text-comparison guide command keyed by one optional reference, which is read from and written
 * back under "ref".
 */
package com.solvolio.navigation

import com.solvolio.digitallibrary.LicenseManager
import com.solvolio.utility.ParametersDictionary
import kotlinx.coroutines.runBlocking

class TextComparisonAppCommand(
    var reference: String? = null /* Key */
) : GuideAppCommand("TextComparison") {
    /**
     * Blocks the calling thread until the suspending license check returns.
     */
    override fun canExecuteCore(): Boolean = runBlocking { LicenseManager.getInstance().isTextComparisonUnlocked() }

    override fun guideKey(): ParametersDictionary? =
        reference?.let { ParametersDictionary("ref", it) }

    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"] as String?
    }
}
