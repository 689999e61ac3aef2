/*
 * App command named SermonManager that can run only when the license unlocks it. It then opens or
 * adds a workspace section described by its saved parameters.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.workspace.IWorkspaceManager

class SermonManagerAppCommand(
    private val workspaceManager: IWorkspaceManager,
    private val licenseManager: ILicenseManager
) : AppCommand("SermonManager") {

    override suspend fun canExecute(): Boolean = licenseManager.isSermonManagerUnlocked()

    override suspend fun executeCore() {
        // The command's own saved parameters, as a string, identify the section.
        val parameters = save().toString()
        workspaceManager.navigateOrAddSection(parameters)
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "SermonManager"
    }

    override fun loadCore(parameters: ParametersDictionary) {
    }
}
