/*
 * Command for the prayers feature that holds a target screen name and up to three ids. Its state
 * converts to and from PrayersFeatureArguments and to and from a parameter dictionary. executeCore
 * looks for a similar "Prayers" worksheet section: if one is found, it is updated with the saved
 * state and shown; otherwise a new section is added with that state.
 */
package com.solvolio.navigation

import com.solvolio.commonlogos.prayers.view.PrayersFeatureArguments
import com.solvolio.commonlogos.prayers.view.PrayersScreenType
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

class PrayersAppCommand : AppCommand {
    /**
     * Stored as a plain string; getScreenType needs it to match a PrayersScreenType constant name
     * exactly.
     */
    var screen: String = "PRAYER_LISTS"
    var id: String? = null
    var parentId: String? = null
    var navigatedFromId: String? = null

    constructor() : super("Prayers")

    constructor(
        screen: String, id: String?, parentId: String?, navigatedFromId: String?
    ) : this() {
        this.screen = screen
        this.id = id
        this.parentId = parentId
        this.navigatedFromId = navigatedFromId
    }

    constructor(
        prayersFeatureArguments: PrayersFeatureArguments
    ) : this(
        prayersFeatureArguments.screen,
        prayersFeatureArguments.id,
        prayersFeatureArguments.parentId,
        prayersFeatureArguments.navigatedFromId
    )

    fun getScreenType(): PrayersScreenType {
        // valueOf throws IllegalArgumentException when screen is not an exact constant name.
        return PrayersScreenType.valueOf(screen)
    }

    fun toPrayersFeatureArguments(): PrayersFeatureArguments {
        return PrayersFeatureArguments(screen, id, parentId, navigatedFromId)
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // A missing screen falls back to "PRAYER_LISTS"; the ids stay null when absent.
        screen = parameters["PrayersScreen"] as String? ?: "PRAYER_LISTS"
        id = parameters["PrayersId"] as String?
        parentId = parameters["PrayersParentId"] as String?
        navigatedFromId = parameters["PrayersNavigatedFromId"] as String?
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters[""] = "Prayers"
        // Keys mirror loadCore, so a save followed by a load restores all four fields.
        parameters["PrayersScreen"] = screen
        parameters["PrayersId"] = id
        parameters["PrayersParentId"] = parentId
        parameters["PrayersNavigatedFromId"] = navigatedFromId
    }

    override fun executeCore() {
        val workspaceManager = EntryPointAccessors.fromApplication(
            ApplicationUtility.getApplicationContext(),
            CommonLogosServices::class.java
        ).workspaceManager()
        val section = workspaceManager.findSimilarWorksheetSectionOfType("Prayers")
        // The state is saved once and used by either branch.
        val state = save().toString()
        if (section != null) {
            // An existing prayers section is updated with the new state and shown instead of a
            // second one being added.
            workspaceManager.updateAndGoToSection(section, state)
        } else {
            workspaceManager.addSection(state)
        }
    }

    override fun canExecuteCore(): Boolean {
        // Has no precondition, because every field has a default or may be null.
        return true
    }
}
