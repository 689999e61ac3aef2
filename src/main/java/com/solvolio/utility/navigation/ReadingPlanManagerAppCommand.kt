package com.solvolio.utility.navigation

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.workspace.IWorkspaceManager

class ReadingPlanManagerAppCommand(private val workspaceManager: IWorkspaceManager) :
    AppCommand("ReadingPlanManager") {

    override suspend fun executeCore() {
        // Only the command name is saved, so loadCore has nothing to read back.
        workspaceManager.navigateOrAddSection(save().toString())
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "ReadingPlanManager"
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // Reading Plan manager arguments that should be saved, if ever needed, go here.
    }
}
