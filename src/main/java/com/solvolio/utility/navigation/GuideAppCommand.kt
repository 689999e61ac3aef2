/*
 * Base for commands that open a named guide inside a Search worksheet section. Subclasses supply
 * the guide key, and the guide name passed to the constructor becomes the TemplateName parameter.
 * Execution serializes the command through save and then either updates a similar existing Search
 * section or adds a new one.
 */
package com.solvolio.utility.navigation

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices

import dagger.hilt.android.EntryPointAccessors

/**
 * Specifies the guide to show.
 */
abstract class GuideAppCommand(private val guideName: String) : AppCommand(guideName) {

    /**
     * Specifies the key for the guide.
     */
    abstract fun guideKey(): ParametersDictionary?

    //
    // AppCommand
    //
    override suspend fun executeCore() {

        val appContext = ApplicationUtility.getApplicationContext()
        val commonLogosServices =
            EntryPointAccessors.fromApplication(appContext, CommonLogosServices::class.java)
        val workspaceManager = commonLogosServices.workspaceManager()

        // Find a Search worksheet section.
        val hostSection = workspaceManager.findSimilarWorksheetSectionOfType("Search")
        // save() reaches saveCore, so the guide name and key become part of the JSON placed in the
        // section.
        val appCommandJson = save().toString()
        if (hostSection != null) {
            workspaceManager.updateAndGoToSection(hostSection, appCommandJson)
        } else {
            workspaceManager.addSection(appCommandJson)
        }
    }

    /**
     * The Key entry is left out when guideKey returns null; otherwise the dictionary's string form
     * is stored.
     */
    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "Guides"
        parameters.put("TemplateName", guideName)
        guideKey()
            ?.let { parameters.put("Key", it.toString()) }
    }
}
