/*
 * Describes a request to open a reading plan, built from explicit values, from
 * ReadingPlanFeatureArguments or from a ParametersDictionary. loadCore and saveCore map the fields
 * to and from dictionary keys, and executeCore passes the string form of save() to the workspace
 * manager. Every constructor runs the primary one first, so any field not supplied keeps its
 * initial value.
 */
package com.solvolio.navigation

import com.solvolio.commonlogos.readingplan.view.ReadingPlanFeatureArguments
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

class ReadingPlanAppCommand() : AppCommand("ReadingPlan2") {

    private var screen = "READING_PLAN_DOCUMENT"
    private var readingPlanId: String? = null
    private var readingPlanTitle: String? = null
    private var sessionIndex = 0
    private var readingIndex = -1

    @JvmOverloads
    constructor(screen: String,
                readingPlanId: String? = null,
                readingPlanTitle: String? = null,
                sessionIndex: Int = 0,
                readingIndex: Int = -1) : this() {
        this.screen = screen
        this.readingPlanId = readingPlanId
        this.readingPlanTitle = readingPlanTitle
        this.sessionIndex = sessionIndex
        this.readingIndex = readingIndex
    }

    constructor(settings: ParametersDictionary) : this() {
        this.load(settings)
    }

    /**
     * The session id arrives as a string; a missing or non-numeric value such as "abc" becomes
     * session 0 instead of failing.
     */
    constructor(readingPlanFeatureArguments: ReadingPlanFeatureArguments) : this(
        readingPlanFeatureArguments.screen,
        readingPlanFeatureArguments.readingPlanId,
        readingPlanFeatureArguments.readingPlanTitle,
        readingPlanFeatureArguments.sessionId?.toIntOrNull() ?: 0,
        readingPlanFeatureArguments.readingIndex)

    fun toReadingPlanFeatureArguments() = ReadingPlanFeatureArguments(
        this.screen,
        this.readingPlanId,
        this.readingPlanTitle,
        this.sessionIndex.toString(),
        this.readingIndex
    )

    override fun loadCore(parameters: ParametersDictionary) {
        // With an Id key only the screen, id and title change; sessionIndex and readingIndex keep
        // whatever they held, which is 0 and -1 for a fresh command.
        if (parameters.containsKey("Id")) {
            screen = "READING_PLAN_DOCUMENT"
            readingPlanId = parameters["Id"]
            readingPlanTitle = parameters["title"]
        }
        else {
            screen = parameters["ReadingPlanScreen"] ?: "READING_PLAN_DOCUMENT"
            readingPlanId = parameters["ReadingPlanId"]
            readingPlanTitle = parameters["title"]
            // Unlike the feature-arguments constructor, toInt throws on a non-numeric value; only
            // a missing key falls back to the default.
            sessionIndex = parameters["SessionIndex"]?.toInt() ?: 0
            readingIndex = parameters["ReadingIndex"]?.toInt() ?: -1
        }
    }

    override fun executeCore() {
        val appContext = ApplicationUtility.getApplicationContext()
        val services = EntryPointAccessors.fromApplication(appContext, CommonLogosServices::class.java)
        val workspaceManager = services.workspaceManager()
        // An existing section of this type is reused and updated with the new command; a new
        // section is added only when none is found.
        var section = workspaceManager.findSimilarWorksheetSectionOfType("ReadingPlan")
        var command = save().toString()
        if (section != null) {
            workspaceManager.updateAndGoToSection(section, command)
        }
        else {
            workspaceManager.addSection(command)
        }
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters.put("", "ReadingPlan")
        parameters.put("ReadingPlanScreen", screen)
        parameters.put("ReadingPlanId", readingPlanId)
        parameters.put("title", readingPlanTitle)
        parameters.put("SessionIndex", sessionIndex.toString())
        parameters.put("ReadingIndex", readingIndex.toString())
    }

    override fun canExecuteCore(): Boolean {
        return true
    }

    companion object
}
