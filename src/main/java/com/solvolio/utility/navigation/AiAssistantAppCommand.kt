/*
 * Opens the AI assistant panel in one of two ways. With no worksheet section and no open location,
 * it navigates straight to the ask screen. Otherwise it hands reading feature arguments to the
 * workspace manager. Panel arguments and the worksheet section id round-trip through loadCore and
 * saveCore. The open location is held only in memory and is never saved.
 */
package com.solvolio.utility.navigation

import android.content.Context
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.workspace.IWorkspaceManager

class AiAssistantAppCommand(
    private val workspaceManager: IWorkspaceManager,
    private val screenNavigator: ScreenNavigator,
    panelArguments: AiAssistantPanelArguments,
) : AppCommand(COMMAND_NAME) {
    interface Factory {
        fun create(panelArguments: AiAssistantPanelArguments): AiAssistantAppCommand
    }

    var panelArguments = panelArguments
    var worksheetSectionId: String? = null

    private var openLocation: OpenLocation? = null

    override fun setOpenLocation(location: OpenLocation, context: Context) {
        openLocation = location
    }

    override suspend fun executeCore() {
        val worksheetSectionId = this.worksheetSectionId
        val openLocation = this.openLocation
        // The panel arguments are flagged before the branch below runs, so the workspace receives
        // the flagged copy, and later saves persist it.
        if (worksheetSectionId != null) {
            this.panelArguments = this.panelArguments.copy(isForWorksheetSection = true)
        }
        if (worksheetSectionId == null && openLocation == null) {
            screenNavigator.navigateToAsk(panelArguments)
        } else {
            // Serialises this command, including its name entry from the base class, so that the
            // workspace can return to this state later.
            val fromNavigationState = save().toString()
            val readingFeatureArguments = ReadingFeatureArguments(
                ReadingPanelKind.AI_ASSISTANT,
                panelArguments,
                worksheetSectionId
            )
            workspaceManager.executeAppCommandWithLocation(
                readingFeatureArguments,
                worksheetSectionId,
                openLocation,
                fromNavigationState,
                COMMAND_NAME
            )
        }
    }

    override fun loadCore(parameters: ParametersDictionary) {
        panelArguments = AiAssistantPanelArguments.create(parameters)
        worksheetSectionId = parameters[PARAM_WORKSHEET_SECTION_ID] as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        panelArguments.save(parameters)
        parameters.put(PARAM_WORKSHEET_SECTION_ID, worksheetSectionId)
    }

    /**
     * Equality and hashing use only the panel arguments, so two commands that differ only in
     * worksheet section id or open location compare equal.
     */
    override fun equals(other: Any?): Boolean = panelArguments == (other as? AiAssistantAppCommand)?.panelArguments

    override fun hashCode(): Int = panelArguments.hashCode()

    companion object {
        const val COMMAND_NAME = "StudyAssistant"
        private const val PARAM_WORKSHEET_SECTION_ID = "WorksheetSectionId"
    }
}
