/*
 * Guide command for text comparison whose guide is keyed on a reference read from the ref
 * parameter.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.ResourceDisplayServices

import dagger.hilt.android.EntryPointAccessors

class TextComparisonAppCommand(var reference: String? = null) : GuideAppCommand("TextComparison") {

    /**
     * Fetches the license manager from the application's Hilt entry point on every call, because
     * this command is built with only a reference.
     */
    override suspend fun canExecute(): Boolean {
        val application = ApplicationUtility.getApplicationContext()
        return EntryPointAccessors.fromApplication(application, ResourceDisplayServices::class.java)
            .licenseManager().isTextComparisonUnlocked()
    }

    override fun loadCore(parameters: ParametersDictionary) {
        reference = parameters["ref"]
    }

    /**
     * With no reference there is no guide key, so the method returns null.
     */
    override fun guideKey(): ParametersDictionary? {
        val ref = reference
        return if (ref != null) ParametersDictionary("ref", ref) else null
    }
}
