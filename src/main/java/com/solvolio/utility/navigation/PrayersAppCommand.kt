/*
 * Carries the prayers feature's navigation state (screen, id, parent id and navigated-from id) and
 * converts it to and from PrayersFeatureArguments and a parameter dictionary. executeCore
 * serializes the command with save(). It then either adds a new worksheet section or updates and
 * goes to an existing similar Prayers section, so a matching section is reused when one is found.
 */
package com.solvolio.utility.navigation

import com.solvolio.commonlogos.prayers.view.PrayersFeatureArguments
import com.solvolio.commonlogos.prayers.view.PrayersScreenType
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

class PrayersAppCommand : AppCommand {
    constructor() : super("Prayers")

    constructor(screen: String, id: String?, parentId: String?, navigatedFromId: String?) : this() {
        this.screen = screen
        this.id = id
        this.parentId = parentId
        this.navigatedFromId = navigatedFromId
    }

    constructor(prayersFeatureArguments: PrayersFeatureArguments) : this(
        prayersFeatureArguments.screen,
        prayersFeatureArguments.id,
        prayersFeatureArguments.parentId,
        prayersFeatureArguments.navigatedFromId
    )

    fun toPrayersFeatureArguments(): PrayersFeatureArguments {
        return PrayersFeatureArguments(screen, id, parentId, navigatedFromId)
    }

    /**
     * Resolved from screen on every read, so screen must hold a constant name of
     * PrayersScreenType, such as the default PRAYER_LISTS.
     */
    val screenType: PrayersScreenType
        get() = PrayersScreenType.valueOf(screen)

    var screen: String = "PRAYER_LISTS"
    var id: String? = null
    var parentId: String? = null
    var navigatedFromId: String? = null

    override fun loadCore(parameters: ParametersDictionary) {
        // Only the screen has a fallback. The three ids become null when their keys are absent.
        screen = parameters["PrayersScreen"] as? String ?: "PRAYER_LISTS"
        id = parameters["PrayersId"] as String?
        parentId = parameters["PrayersParentId"] as String?
        navigatedFromId = parameters["PrayersNavigatedFromId"] as String?
    }

    /**
     * Keys match those read in loadCore, so saving and then loading restores all four fields.
     */
    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "Prayers"
        parameters["PrayersScreen"] = screen
        parameters["PrayersId"] = id
        parameters["PrayersParentId"] = parentId
        parameters["PrayersNavigatedFromId"] = navigatedFromId
    }

    override suspend fun executeCore() {
        val context = ApplicationUtility.getApplicationContext()
        val workspaceManager =
            EntryPointAccessors.fromApplication(context, CommonLogosServices::class.java)
                .workspaceManager()

        // A null result means no similar Prayers section exists, and that decides below between
        // adding a section and reusing one.
        val existingWorksheetSection =
            workspaceManager.findSimilarWorksheetSectionOfType(type = "Prayers")

        val appCommandExecutionData = save().toString()

        if (existingWorksheetSection == null) {
            workspaceManager.addSection(settings = appCommandExecutionData)
        } else {
            workspaceManager.updateAndGoToSection(
                worksheetSection = existingWorksheetSection,
                settings = appCommandExecutionData
            )
        }
    }
}
