/*
 * Opens the Help Center panel and is built through Dagger assisted injection: the workspace
 * manager comes from the graph, while the panel arguments come from the caller via Factory.create.
 * The arguments are the command's whole state, so equality, hashing, load and save all go through
 * them. Execution hands the saved JSON to the workspace manager, which navigates to a matching
 * section or adds a new one.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.helpcenter.HelpCenterPanelArguments
import com.solvolio.workspace.IWorkspaceManager

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class HelpCenterAppCommand @AssistedInject constructor(
    private val workspaceManager: IWorkspaceManager,
    @Assisted var panelArguments: HelpCenterPanelArguments
) : AppCommand(PANEL_NAME)
{
    @AssistedFactory
    internal interface Factory
    {
        fun create(panelArguments: HelpCenterPanelArguments): HelpCenterAppCommand
    }

    override fun equals(other: Any?): Boolean
    {
        // When other is not a HelpCenterAppCommand, the right side is null, which never equals the
        // non-null arguments, so the result is false.
        return panelArguments == (other as? HelpCenterAppCommand)?.panelArguments
    }

    override fun hashCode(): Int
    {
        return panelArguments.hashCode()
    }

    override suspend fun executeCore()
    {
        workspaceManager.navigateOrAddSection(save().toString())
    }

    override fun loadCore(parameters: ParametersDictionary)
    {
        // Loading replaces the whole argument object rather than merging into it.
        val newArguments = HelpCenterPanelArguments.create(parameters)

        // Save off the arguments being used.
        panelArguments = newArguments
    }

    override fun saveCore(parameters: ParametersDictionary)
    {
        panelArguments.save(parameters)
    }

    companion object
    {
        private const val PANEL_NAME = "HelpCenter"
    }
}
