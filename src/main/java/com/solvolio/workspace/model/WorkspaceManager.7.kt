package com.solvolio.workspace.model

import android.util.Log
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.main.Tab
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager

class WorkspaceManager(
    private val libraryCatalog: ILibraryCatalog,
    private val screenNavigator: ScreenNavigator,
) : IWorkspaceManager {
    /**
     * Based on the passed in OpenLocation place the resource in the workspace
     *
     * If OpenLocation is PreferCurrent and the current section already has the resource open then do nothing
     *
     * Otherwise place the resource in the specified location, replacing the resource in an existing section if possible.
     */
    override suspend fun route(
        worksheetSectionId: String,
        request: ResourcePanelNavigationRequest,
        location: OpenLocation,
        updateHistoryAndLinkset: Boolean
    ): Boolean {
        // Make sure the Read tab is showing before performing the navigation.
        screenNavigator.selectTab(Tab.READ)

        val modePolicy = getModePolicy()

        // Everything below compares against the normalized location, never the raw argument.
        val normalizedOpenLocation = modePolicy.normalizeOpenLocation(location)
        val primaryResource = request.getPrimaryResource()
        Log.i(
            "WorkspaceManager",
            "route request from ${worksheetSectionId} for resourceId ${primaryResource?.resourceId} targeting worksheet section ${request.targetWorksheetSectionId}"
        )
        val resourceId = if (primaryResource != null) {
            val normalizedResourceId = libraryCatalog.normalizeResourceId(primaryResource.resourceId)
            val shouldStopProcessing = showResourceUnableToBeOpenedIfNecessary(
                normalizedResourceId,
                request.sourceLocation,
                request.productDetailSource
            )
            if (shouldStopProcessing) {
                return false
            }
            normalizedResourceId
        } else {
            // A request without a primary resource but with a reference is handed to reference
            // navigation. The return inside let leaves route with false, so the run block never
            // executes.
            request.reference?.let {
                this.navigateToReference(it)
                return false
            } ?: run {
                // With neither a resource nor a reference, the unopenable id, if any, is reported.
                // Route then returns false, silently when that id is null too.
                val resourceId = request.resourceIdIfNotOpenable
                resourceId?.let { notOpenableResourceId ->
                    showResourceUnableToBeOpened(
                        resourceId = notOpenableResourceId,
                        sourceLocation = request.sourceLocation,
                        productDetailSource = request.productDetailSource
                    )
                }
                return false
            }
        }

        val section = getWorksheetSectionForId(worksheetSectionId)
        if (section == null) {
            return false
        }

        // The section's open resource comes from its "Id" setting. It is null when unset.
        val currentSectionResourceId =
            (ParametersDictionary(section.settings)["Id"] as String?)
                ?.let { libraryCatalog.normalizeResourceId(it) }
        Log.i(
            "WorkspaceManager",
            "found current worksheet section ${section.id} with has resourceId ${currentSectionResourceId}"
        )
        // Both ids are normalized, so different spellings of the same resource still match. Only
        // PREFER_CURRENT skips the navigation when they match; every other location opens the
        // resource again.
        if (currentSectionResourceId == resourceId && normalizedOpenLocation == OpenLocation.PREFER_CURRENT) {
            Log.i(
                "WorkspaceManager",
                "current worksheet section has the requested resourceId, defer navigation to it"
            )
            return false
        }

        //if we didn't find a section already using the resource id, then fall back to doing normal open
        Log.i(
            "WorkspaceManager",
            "looking for a current workspace section with resource ${resourceId}"
        )

        // The request is turned into a resource URI and then parsed, so every branch gets the same
        // parameters.
        val uri = LogosUriUtility.createLogosResUriFromResourcePanelNavigationRequest(request)
        val parametersDictionary = Logos4AppCommandUtility.parametersDictionaryFromLogosResUri(uri)

        when (normalizedOpenLocation) {
            OpenLocation.NEW_TAB -> {
                this.addWorksheet(
                    parameters = parametersDictionary.toString()
                )
            }

            OpenLocation.REPLACE_CURRENT -> {
                val worksheet = this.getWorksheetForSectionId(section.id)
                worksheet?.let {
                    // The worksheet only gates the call. Navigation targets the section the
                    // request came from.
                    navigateToResource(
                        resourceId,
                        parametersDictionary,
                        worksheetSectionId,
                        updateHistoryAndLinkset
                    )
                }
            }

            OpenLocation.SPLIT_WORKSHEET -> {
                val worksheet = this.getWorksheetForSectionId(section.id)
                val columnIndex = this.getColumnIndexForSectionId(section.id)
                worksheet?.let {
                    addWorksheetSection(
                        it,
                        columnIndex,
                        1,
                        parametersDictionary.toString()
                    )
                    // Runs only after the new section is added to this worksheet.
                    splitterPositionUpdated(it.id)
                }
            }

            OpenLocation.NEW_COLUMN -> {
                val workSheetId = this.getWorksheetForSectionId(section.id)
                workSheetId?.let {
                    // Using the column count as the index places the new section after the last
                    // column. Two columns gives index 2.
                    val columnIndex = this.getNumberOfWorksheetColumns(section.id)
                    addWorksheetSection(
                        it,
                        columnIndex,
                        0,
                        parametersDictionary.toString()
                    )
                }
            }

            OpenLocation.LEFT_COLUMN, OpenLocation.RIGHT_COLUMN -> {
                val worksheet = this.getWorksheetForSectionId(section.id)
                val numberOfColumns = this.getNumberOfWorksheetColumns(section.id)
                worksheet?.let {
                    val columnIndex: Int =
                        if (normalizedOpenLocation == OpenLocation.RIGHT_COLUMN) numberOfColumns - 1 else 0
                    val firstSection = it.columns.get(columnIndex).rows.get(0).sections.get(0)
                    navigateToResource(
                        resourceId,
                        parametersDictionary,
                        firstSection.id,
                        updateHistoryAndLinkset
                    )
                }
            }

            OpenLocation.REPLACE_SECTION_ONE, OpenLocation.REPLACE_SECTION_TWO -> {
                val worksheetId = this.getWorksheetForSectionId(section.id)
                worksheetId?.let {
                    val columnIdx = this.getColumnIndexForSectionId(section.id)
                    val targetSection =
                        it.columns.get(columnIdx).rows.get(if (normalizedOpenLocation == OpenLocation.REPLACE_SECTION_ONE) 0 else 1).sections.get(
                            0
                        )
                    navigateToResource(
                        resourceId,
                        parametersDictionary,
                        targetSection.id,
                        updateHistoryAndLinkset
                    )
                }
            }

            else -> {
                // Unlisted locations navigate to the request's own target section, not the calling
                // section.
                navigateToResource(
                    resourceId,
                    parametersDictionary,
                    request.targetWorksheetSectionId,
                    updateHistoryAndLinkset
                )
            }
        }

        // Returns true whenever a location branch was reached, even if the worksheet lookup gave
        // null and nothing was opened. Every early exit above returns false.
        return true
    }
}
