package com.solvolio.workspace.model

import android.util.Log
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LogosRefUri
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.main.Tab
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WorkspaceManager(
    private val screenNavigator: ScreenNavigator,
    private val libraryCatalog: ILibraryCatalog,
    private val worksheetSettingsMapper: WorksheetSettingsMapper,
    private val coroutineScope: CoroutineScope
) : IWorkspaceManager {

    private val _resourceOpened = MutableSharedFlow<Unit>()

    override fun route(request: ReadingFeatureArguments) {
        // Default: open in a new tab with no link set.
        route(request, OpenLocation.NEW_TAB)
    }

    override fun route(request: ReadingFeatureArguments, location: OpenLocation, linkSet: LinkSetValue?) {
        // History and link set are updated unless the four-argument overload is called with false.
        route(request, location, true, linkSet)
    }

    override fun route(
        request: ReadingFeatureArguments,
        location: OpenLocation,
        updateHistoryAndLinkset: Boolean,
        linkSet: LinkSetValue?
    ) {
        // The Read tab is selected synchronously, before the coroutine starts, so it is shown even
        // when routing later stops early or finds nothing to open.
        screenNavigator.selectTab(Tab.READ)
        coroutineScope.launch {
            // The normalized location, not the caller's, drives the branch chosen below.
            val openLocation = modePolicy.normalizeOpenLocation(location)
            val worksheetSettings = worksheetSettingsMapper.worksheetSettingsFromReadingFeatureArguments(request)
            // Null when there are no worksheet settings or they carry no "Id" parameter; only then
            // is the unable-to-open check skipped.
            val worksheetSectionId = worksheetSettings?.let { ParametersDictionary(it)["Id"] }
            //We need to verify there are resources to be opened prior to creating a worksheet.
            if (worksheetSectionId != null
                && (request.panelKind == ReadingPanelKind.RESOURCE || request.panelKind == null)) {
                val shouldPreventResourceOpen = showResourceUnableToBeOpenedIfNecessary(
                    worksheetSectionId,
                    request.sourceLocation,
                    request.productDetailSource
                )
                // Returning here skips both the opened signal and all navigation for this request.
                if (shouldPreventResourceOpen) {
                    return@launch
                }
            }
            // Emitted before any navigation is attempted, so it only signals that the
            // unable-to-open check did not stop the request. tryEmit never suspends; with no
            // replay or buffer, only collectors ready at that moment see it.
            _resourceOpened.tryEmit(Unit)

            // RESOURCE is checked first, so a RESOURCE request never reaches the
            // worksheet-settings branch below, even when settings were produced for it.
            if (request.panelKind == ReadingPanelKind.RESOURCE) {
                val logosUri = LogosUri.tryCreate(request.requestUri)
                val resourceId = logosUri?.getParameters()?.get("Id")
                // Only a parseable logos4 link with an Id parameter is opened; any other RESOURCE
                // request does nothing.
                if (logosUri != null && logosUri.getScheme() == "logos4" && resourceId != null) {
                    // Open the resource named by the logos4 link
                    coroutineScope.launch {
                        val normalizedResourceId = libraryCatalog.normalizeResourceId(resourceId)
                        // Copies the link's parameters with Id replaced by the normalized form, so
                        // navigation sees the same id it is given.
                        val queryParameters = ParametersDictionary(logosUri.getParameters())
                        queryParameters["Id"] = normalizedResourceId
                        navigateToResource(
                            normalizedResourceId,
                            queryParameters,
                            request.targetWorksheetSectionId,
                            updateHistoryAndLinkset,
                            linkSet
                        )
                    }
                }
            } else if (request.panelKind == ReadingPanelKind.READING_PLAN_DOCUMENT
                || request.panelKind == ReadingPanelKind.CLIPPINGS_DOCUMENT
                || request.panelKind == ReadingPanelKind.PASSAGE_LIST_DOCUMENT
                || request.panelKind == ReadingPanelKind.SERMON_DOCUMENT
                || request.panelKind == ReadingPanelKind.PRAYERS
                || request.panelKind == ReadingPanelKind.TOPIC_GUIDE
                || request.panelKind == ReadingPanelKind.PASSAGE_GUIDE
                || request.panelKind == ReadingPanelKind.WORD_STUDY_GUIDE
                || request.panelKind == ReadingPanelKind.TEXT_COMPARISON_GUIDE
                || request.panelKind == ReadingPanelKind.EXEGETICAL_GUIDE
                || request.panelKind == ReadingPanelKind.FACTBOOK
                || request.panelKind == ReadingPanelKind.SEARCH
                || request.panelKind == ReadingPanelKind.HELP_CENTER
                || request.panelKind == ReadingPanelKind.NOTES_TNG
                || request.panelKind == ReadingPanelKind.MEDIA_OVERVIEW
                || request.panelKind == ReadingPanelKind.BIBLE_STUDY_BUILDER
                || worksheetSettings != null
            ) {
                // Open a feature in the requested location

                if (worksheetSettings != null) {
                    when (openLocation) {
                        OpenLocation.LEFT_COLUMN, OpenLocation.RIGHT_COLUMN -> {
                            // Navigate to the first section of the first or last column of the specified worksheet
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnCount = getNumberOfWorksheetColumns(targetWorksheetSectionId)
                                    // With 3 columns, RIGHT_COLUMN picks index 2 and LEFT_COLUMN
                                    // picks index 0. The worksheet must have at least one column
                                    // whose first row holds a section, or the indexing below
                                    // throws.
                                    var columnIndex = (
                                        if (openLocation === OpenLocation.RIGHT_COLUMN) columnCount - 1
                                        else 0
                                    )

                                    val worksheetSection =
                                        worksheet.columns[columnIndex].rows[0].sections[0]
                                    navigateToReadingFeature(
                                        worksheetSettings,
                                        worksheetSection.id,
                                        updateHistoryAndLinkset,
                                        linkSet
                                    )
                                }
                            }
                        }
                        OpenLocation.NEW_COLUMN -> {
                            // Create a new column and add the new worksheet section to it
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    // The column count is used as the insertion index, so the
                                    // section lands in a column after the last one: with 3 columns
                                    // (indices 0..2), it goes in at 3.
                                    val columnIndex = getNumberOfWorksheetColumns(targetWorksheetSectionId)
                                    addWorksheetSection(worksheet, columnIndex, 0, worksheetSettings)
                                }
                            }
                        }
                        OpenLocation.NEW_TAB -> {
                            addWorksheet(settings = worksheetSettings, animate = true, linkSet = linkSet)
                        }
                        OpenLocation.SPLIT_WORKSHEET -> {
                            // Add a worksheet section in the bottom row of the target column
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnIndex = getColumnIndexForSectionId(targetWorksheetSectionId)
                                    // Row index 1 places the new section in the second row of the
                                    // target column, under the existing one.
                                    addWorksheetSection(
                                        worksheet,
                                        columnIndex,
                                        1,
                                        worksheetSettings,
                                        linkSet
                                    )
                                    // Called after the section is added, so the splitter is
                                    // updated for the worksheet with both rows present.
                                    splitterPositionUpdated(worksheet.id)
                                }
                            }
                        }
                        OpenLocation.REPLACE_SECTION_ONE -> {
                            // Navigate to top (first) section within the column that contains the target worksheet section
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnIndex = getColumnIndexForSectionId(targetWorksheetSectionId)
                                    val worksheetSection = worksheet.columns[columnIndex].rows[0].sections[0]
                                    navigateToReadingFeature(
                                        worksheetSettings,
                                        worksheetSection.id,
                                        updateHistoryAndLinkset,
                                        linkSet
                                    )
                                }
                            }
                        }
                        OpenLocation.REPLACE_SECTION_TWO -> {
                            // Navigate to bottom (second) section within the column that contains the target worksheet section
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            if (null != targetWorksheetSectionId) {
                                val worksheet = getWorksheetForSectionId(targetWorksheetSectionId)
                                if (null != worksheet) {
                                    val columnIndex = getColumnIndexForSectionId(targetWorksheetSectionId)
                                    // The column must already have a second row, or indexing
                                    // rows[1] throws.
                                    val worksheetSection = worksheet.columns[columnIndex].rows[1].sections[0]
                                    navigateToReadingFeature(
                                        worksheetSettings,
                                        worksheetSection.id,
                                        updateHistoryAndLinkset,
                                        linkSet
                                    )
                                }
                            }
                        }
                        OpenLocation.SIMILAR -> {
                            // Navigate to an existing section that shows the same panel type
                            val targetWorksheetSectionId = request.targetWorksheetSectionId
                            val panelKind = request.panelKind
                            var worksheetSectionId: String? = null
                            // Lookup order: the target section if it still exists, then a section
                            // matching the panel kind's type, then one matching the settings. A
                            // non-null panel kind with no matching type never falls back to the
                            // settings match and goes straight to adding.
                            if (targetWorksheetSectionId != null && getWorksheetSectionForId(targetWorksheetSectionId) != null) {
                                // Currently navigating within an existing section
                                worksheetSectionId = targetWorksheetSectionId
                            } else if (panelKind != null) {
                                val (logos4Type, optionalGuideType) =
                                    Logos4AppCommandUtility.getLogos4TypeFromReadingPanelKind(panelKind)
                                if (logos4Type != null) {
                                    val worksheetSection = findSimilarWorksheetSectionOfType(logos4Type, optionalGuideType)
                                    worksheetSectionId = worksheetSection?.id
                                }
                            } else {
                                val worksheetSection = findSimilarWorksheetSection(worksheetSettings)
                                worksheetSectionId = worksheetSection?.id
                            }
                            if (worksheetSectionId != null) {
                                navigateToReadingFeature(
                                    worksheetSettings,
                                    worksheetSectionId,
                                    updateHistoryAndLinkset,
                                    linkSet
                                )
                            } else {
                                // restoredFromPanelHistory is the inverse of
                                // updateHistoryAndLinkset, marking adds made while history is not
                                // being updated.
                                if (modePolicy.replacesCurrentSectionOnAdd) {
                                    addSection(worksheetSettings, true, linkSet, !updateHistoryAndLinkset)
                                } else {
                                    addWorksheet(
                                        settings = worksheetSettings,
                                        animate = true,
                                        linkSet = linkSet,
                                        restoredFromPanelHistory = !updateHistoryAndLinkset
                                    )
                                }
                            }
                        }
                        else -> {
                            navigateToReadingFeature(
                                worksheetSettings,
                                request.targetWorksheetSectionId,
                                linkSet = linkSet
                            )
                        }
                    }
                }
            } else if (request.panelKind != null) {
                // TODO: Handle PanelKind
                Log.i("WorkspaceManager", "Unhandled feature: ${request.panelKind}")
            } else {
                // Both forms are parsed, but a resource URI takes precedence; the reference is
                // used only when the URI is not a resource URI.
                val resourceUri = LogosResUri.tryCreate(request.requestUri)
                val logosRefUri = LogosRefUri.tryCreate(request.requestUri)
                if (resourceUri == null) {
                    // Attempt to navigate to a passage reference
                    val reference = logosRefUri?.reference
                    if (reference != null) {
                        navigateToReference(reference)
                    } else {
                        Log.e("WorkspaceManager", "Unable to navigate to: ${request.requestUri}")
                        // Unable to navigate to the supplied url
                        // TODO: Show UI error or just fire off an analytics event?
                    }
                } else {
                    // Open a resource and navigate to a position if the url is a resource url
                    val logosId = resourceUri.resourceId
                    val resourceId = libraryCatalog.normalizeResourceId(logosId)
                    val queryParameters = Logos4AppCommandUtility.parametersDictionaryFromLogosResUri(resourceUri)!!
                    // Overwrites Id with the normalized id so the parameters agree with the
                    // resourceId passed alongside them.
                    queryParameters["Id"] = resourceId
                    navigateToResource(
                        resourceId,
                        queryParameters,
                        request.targetWorksheetSectionId,
                        linkSet = linkSet
                    )
                }
            }
        }
    }

}
