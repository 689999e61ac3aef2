package com.solvolio.navigation

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

/**
 * A special class for Guide app commands.
 * [guideName] sets the name of the command and is saved as the value of the key "TemplateName".
 * Subclasses provide additional context for the "Key" parameter through [guideKey], if necessary.
 */
abstract class GuideAppCommand(private val guideName: String) : AppCommand(guideName) {

    /**
     * Reuses an existing section of type "Search" if one exists, otherwise adds a new section.
     */
    override fun executeCore() {
        val workspaceManager =
            EntryPointAccessors.fromApplication<CommonLogosServices>(ApplicationUtility.getApplicationContext())
                .workspaceManager()
        val worksheetSection = workspaceManager.findSimilarWorksheetSectionOfType("Search")
        val json = save().toString()
        if (worksheetSection == null) {
            workspaceManager.addSection(json)
        } else {
            workspaceManager.updateAndGoToSection(worksheetSection, json)
        }
    }

    override fun canExecuteCore() = true

    override fun saveCore(parameters: ParametersDictionary) {
        // The empty key always holds "Guides", whatever guideName is. guideName is stored
        // separately under "TemplateName".
        parameters.put("", "Guides")
        parameters["TemplateName"] = guideName

        // When guideKey returns null, no "Key" entry is written. Otherwise the dictionary is
        // stored as its string form.
        val key = guideKey()
        if (key != null) {
            parameters["Key"] = key.toString()
        }
    }

    abstract fun guideKey(): ParametersDictionary?
}
