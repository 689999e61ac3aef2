/*
 * Holds the reading plan view's navigation state and converts it between
 * ReadingPlanFeatureArguments, a parameter dictionary and this command. loadCore accepts both an
 * older dictionary keyed by "Id" and the current one written by saveCore. executeCore serializes
 * the command with save() and passes the string to the workspace manager to update the open
 * worksheet section.
 */
package com.solvolio.utility.navigation

import com.solvolio.commonlogos.readingplan.view.ReadingPlanFeatureArguments
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

class ReadingPlanAppCommand : AppCommand {
    constructor() : super("ReadingPlan2")

    constructor(screen: String, readingPlanId: String?, readingPlanTitle: String?) : this() {
        this.screen = screen
        this.readingPlanId = readingPlanId
        this.readingPlanTitle = readingPlanTitle
        // Uses the same -1 as the field default, since this form takes no reading index.
        this.readingIndex = -1
    }

    constructor(
        screen: String, readingPlanId: String?, readingPlanTitle: String?, sessionId: String?,
        readingIndex: Int,
    ) : this() {
        this.screen = screen
        this.readingPlanId = readingPlanId
        this.readingPlanTitle = readingPlanTitle
        this.sessionId = sessionId
        this.readingIndex = readingIndex
    }

    constructor(settings: ParametersDictionary) : this() {
        load(settings)
    }

    constructor(readingPlanFeatureArguments: ReadingPlanFeatureArguments) : this(
        readingPlanFeatureArguments.screen,
        readingPlanFeatureArguments.readingPlanId,
        readingPlanFeatureArguments.readingPlanTitle,
        readingPlanFeatureArguments.sessionId,
        readingPlanFeatureArguments.readingIndex,
    )

    fun toReadingPlanFeatureArguments(): ReadingPlanFeatureArguments {
        return ReadingPlanFeatureArguments(
            screen,
            readingPlanId,
            readingPlanTitle,
            sessionId,
            readingIndex,
        )
    }

    var screen: String = "READING_PLAN_DOCUMENT"
    var readingPlanId: String? = null
    var readingPlanTitle: String? = null
    var sessionId: String? = null
    var readingIndex: Int = -1

    override suspend fun executeCore() {
        val context = ApplicationUtility.getApplicationContext()
        val workspaceManager = EntryPointAccessors.fromApplication(
            context,
            CommonLogosServices::class.java
        ).workspaceManager()
        workspaceManager.updateOpenWorksheetSection(save().toString())
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // If the parameters contain "Id", this is the old format where the reading plan ID is the value for that key.
        if (parameters.containsKey("Id")) {
            // Old-format data sets the screen to the plan document. Because of the early return,
            // sessionId and readingIndex keep whatever values they already had. For example, an Id
            // of abc and an Id of Document:ReadingPlan:abc both become Document:ReadingPlan:abc.
            screen = "READING_PLAN_DOCUMENT"

            // Make sure the id carries the "Document:ReadingPlan:" prefix exactly once.
            readingPlanId = (parameters["Id"] as String?)?.let { rawId ->
                "Document:ReadingPlan:".plus(rawId.removePrefix("Document:ReadingPlan:"))
            }

            readingPlanTitle = parameters["title"] as String?

            return
        }

        // In the current format, the screen falls back to the plan document when it is absent or
        // not a string.
        screen = parameters["ReadingPlanScreen"] as? String
            ?: "READING_PLAN_DOCUMENT"
        // ReadingIndex is stored as text, so the default -1 round-trips as "-1". An absent index
        // becomes -1, while text that is not an integer makes toInt throw NumberFormatException.
        readingPlanId = parameters["ReadingPlanId"] as String?
        readingPlanTitle = parameters["title"] as String?
        sessionId = parameters["SessionId"] as String?
        readingIndex = (parameters["ReadingIndex"] as String?)?.toInt() ?: -1

        // A session-complete screen with no session id is replaced by the plan document screen.
        if (sessionId == null && screen == "READING_PLAN_SESSION_COMPLETE") {
            screen = "READING_PLAN_DOCUMENT"
        }
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "ReadingPlan"
        parameters["ReadingPlanScreen"] = screen
        parameters["ReadingPlanId"] = readingPlanId
        parameters["title"] = readingPlanTitle
        parameters["SessionId"] = sessionId
        parameters["ReadingIndex"] = readingIndex.toString()
    }

    companion object
}
