package com.solvolio.workspace.model

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.workspace.model.panel.WorksheetPanel
import com.solvolio.workspace.model.panel.WorksheetPanelKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorksheetSection(val id: String, var settings: String, var linkSet: String? = null,
                            internal var linkSetFollowsOnly: Boolean? = null,
                            @Json(name = "sidebar") var worksheetPanel: WorksheetPanel? = null) {
    /**
     * Gives the section a freshly generated id, for sections created at runtime rather than read
     * from JSON.
     */
    constructor(settings: String) : this(WorkspaceManager.createId(), settings)

    /**
     * Declared in the body, not the constructor, so the JSON adapter assigns it after
     * construction.
     */
    var subtitle: String? = null

    // Whether to restore the insights panel from history; not persisted.
    @Transient
    private var isPanelHistoryRestorationPending = false

    internal fun setPanelHistoryRestorationPending(isPending: Boolean) {
        isPanelHistoryRestorationPending = isPending
    }

    fun isInsightsOpen(): Boolean = worksheetPanel?.kind == WorksheetPanelKind.INSIGHTS

    /** True if this section is to restore insights panel from history. */
    internal fun consumePanelHistoryRestoration(): Boolean {
        val isPending = isPanelHistoryRestorationPending
        // Reading clears the flag, so each request to restore is reported at most once.
        isPanelHistoryRestorationPending = false
        return isPending
    }

    /** Whether the section is linked to follows sync only. */
    fun isFollowsOnly(): Boolean = linkSetFollowsOnly == true

    /** Sets the value to true only. Note that its [internal] value will be null if false.  */
    fun setFollowsOnly(linkSetFollowOnly: Boolean?) { linkSetFollowsOnly = if (linkSetFollowOnly != true) null else linkSetFollowOnly }

    /** Returns true if the settings are blank or have the "Empty" designator. */
    fun isEmpty(): Boolean {
        val settingsDict = ParametersDictionary(settings)
        return settings.isBlank() || settingsDict[""] == "Empty"
    }
}
