package com.solvolio.workspace.model

import android.app.AlertDialog
import androidx.compose.runtime.snapshotFlow
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.android.UIContextHolder
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.network.mobileapi.models.UILocation
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkspaceManager(
    internal val libraryCatalog: ILibraryCatalog,
    private val storeRepository: LogosStoreRepository,
    private val screenNavigator: ScreenNavigator,
    private val coroutineScope: CoroutineScope
): IWorkspaceManager {

    /**
     * Stays null until a workspace is assigned inside this class.
     */
    override var workspace: Workspace? = null
        private set

    internal val worksheetsObserver = object: Worksheets.WorksheetsObserver {
        override fun onAdded(index: Int, worksheet: Worksheet, animate: Boolean) {
            coroutineScope.launch {
                // Each added worksheet gets its own collector of selectedSection changes. No
                // handle to it is kept, so it runs until coroutineScope itself is cancelled.
                snapshotFlow(worksheet::selectedSection)
                    .drop(1) // Ignore initial state
                    .collect { sectionChangeHandler(worksheet, it) }
            }
            // Every worksheet reports to the single shared worksheetObserver, which relays most
            // events to contentWorksheetObserver.
            worksheet.observe(worksheetObserver)
        }

        override fun onSelected(index: Int) {
            // The index is ignored. The selected worksheet is read back, and its selected section
            // is treated as newly displayed. With no worksheet or no section this does nothing.
            getSelectedWorksheet()?.getSelectedSection()?.let { section ->
                sectionNewlyDisplayedHandler(section, null)
            }
        }

        override fun onSwapped(fromIndex: Int, toIndex: Int) {}
        override fun onRemoved(index: Int) {}
        override fun onNavigated(previousIndex: Int) {}
    }

    private val worksheetObserver = object: Worksheet.WorksheetObserver {
        // By the time this runs the column is already gone, so this clears the history of whatever
        // section is selected now.
        override fun onColumnRemoved(columnIndex: Int) {
            //On remove column clear selected section
            getSelectedWorksheet()?.getSelectedSection()?.let { section ->
                TabHistory.clear(section)
            }
            contentWorksheetObserver?.onColumnRemoved(columnIndex)
        }
        
        override fun onLayoutChanged(worksheet: Worksheet) {
            // Clear history when layout changes
            clearSelectedWorksheetHistory()
        }

        override fun onSectionsSwapped() {
            contentWorksheetObserver?.onSectionsSwapped()
        }

        override fun onSectionSubtitleChanged() {
            contentWorksheetObserver?.onSectionSubtitleChanged()
        }

        override fun onSectionLinkSetChanged() {
            contentWorksheetObserver?.onSectionLinkSetChanged()
        }

        override fun onSectionChanged(
            worksheetSection: WorksheetSection,
            updateHistoryAndLinkset: Boolean
        ) {
            contentWorksheetObserver?.onSectionChanged(worksheetSection, updateHistoryAndLinkset)
        }

        override fun onSplitterPositionChanged() {
            contentWorksheetObserver?.onSplitterPositionChanged()
        }

        override fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet) {
            // This assumes the tile at columnIndex/rowIndex exists and holds at least one section.
            // Otherwise the lookup throws. The tile's first section is the one treated as newly
            // displayed.
            val section = worksheet.columns[columnIndex].tiles[rowIndex].sections[0]
            // The section is handled as newly displayed before the content observer hears of the
            // addition.
            sectionNewlyDisplayedHandler(section, null)
            contentWorksheetObserver?.onSectionAdded(columnIndex, rowIndex, worksheet)
        }

        override fun onSectionRemoved(columnIndex: Int, rowIndex: Int) {
            contentWorksheetObserver?.onSectionRemoved(columnIndex, rowIndex)
        }
    }

    /**
     * Stays null until assigned. While it is null, every forwarded event is dropped.
     */
    private var contentWorksheetObserver: Worksheet.WorksheetObserver? = null


    override fun resourceUnableToOpen(
        resourceId: String,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?
    ) {
        // This skips the openable/recognized checks and always shows the unavailable UI. It
        // launches so the caller is not suspended.
        coroutineScope.launch {
            showResourceUnableToBeOpened(resourceId, sourceLocation, productDetailSource)
        }
    }

    private suspend fun showResourceUnableToBeOpenedIfNecessary(
        resourceId: String,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?
    ): Boolean {
        // The branch order matters. An unopenable id always shows the unavailable UI, even if it
        // is recognized. A recognized, openable id returns false so the caller can go on and open
        // it. Anything unrecognized also shows the UI. A true result means the failure was already
        // shown to the user.
        return when {
            !libraryCatalog.isOpenableResourceId(resourceId) -> {
                showResourceUnableToBeOpened(resourceId, sourceLocation, productDetailSource)
                true
            }

            libraryCatalog.isRecognizedResourceId(resourceId) -> {
                false
            }

            else -> {
                showResourceUnableToBeOpened(resourceId, sourceLocation, productDetailSource)
                true
            }
        }
    }

    private suspend fun showResourceUnableToBeOpened(
        resourceId: String,
        sourceLocation: UILocation?,
        productDetailSource: StorefrontOpenPdp.Source?
    ) {
        // If the store has no product for this id, the user gets an alert instead of a product
        // page.
        val product = storeRepository.getResourceProductDetails(resourceId, sourceLocation)
        if (product != null) {
            // Show the product detail screen.
            withContext(Dispatchers.Main) {
                screenNavigator.navigate(
                    ProductDetailScreen(
                        product = product,
                        telemetryData = ProductDetailTelemetry.standalone(
                            source = ProductDetailTelemetry.sourceFromUiLocation(sourceLocation, productDetailSource),
                            isInMobileStorefront = product.isInMobileStorefront()
                        )
                    )
                )
            }
        } else {
            // Show an alert.
            showResourceUnableToBeOpenedAlert(resourceId)
        }
    }

    private suspend fun showResourceUnableToBeOpenedAlert(resourceId: String) {
        // Default wording is "not in library". Resources in the print library switch to the
        // "cannot be opened" pair.
        var titleStringResourceId = R.string.resource_not_in_library_title
        var messageStringResourceId = R.string.resource_not_in_library

        // Resources in the print library get a different title and message.
        if (libraryCatalog.isResourceInPrintLibrary(resourceId)) {
            titleStringResourceId = R.string.resource_cannot_be_opened_title
            messageStringResourceId = R.string.resource_cannot_be_opened
        }

        // Show the alert message to the user.
        AlertDialog.Builder(UIContextHolder.context)
            .setTitle(titleStringResourceId)
            .setMessage(messageStringResourceId)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    private suspend fun logSelectedWorksheetToCrashManager() {
        getSelectedWorksheet()?.let { selectedWorksheet ->
            withContext(Dispatchers.IO) {
                selectedWorksheet.logToCrashManager()
            }
        }
    }

    /**
     * Interface definition for callbacks to be invoked when the content of a worksheet changes.
     */
    interface WorksheetObserver {
        /**
         * Called when an in-depth worksheet change occurs not as a result of navigation (to allow for differentiation between navigation events and in-place events).
         *
         * @param worksheetSection The section for which the subtitle(/display panel) change occurred.
         * @param updateHistoryAndLinkset Whether navigation history and linksets should be updated to reflect the change. When true, the change is treated as navigation.
         */
        fun onSectionChanged(worksheetSection: WorksheetSection, updateHistoryAndLinkset: Boolean)

        /**
         * Called when a section subtitle (i.e. resource ID) within a worksheet has changed, however, no other part of the section changed.
         */
        fun onSectionSubtitleChanged()

        /**
         * Called when a section link set within a worksheet has changed, however, no other part of the section changed.
         */
        fun onSectionLinkSetChanged()

        /**
         * Called when new section has been added in specific column
         */
        fun onSectionAdded(columnIndex: Int, rowIndex: Int, worksheet: Worksheet)

        /**
         * Called when a section is removed from specific column and row
         */
        fun onSectionRemoved(columnIndex: Int, rowIndex: Int)

        /**
         * Called when a column is removed
         */
        fun onColumnRemoved(columnIndex: Int)

        /**
         * Called when the layout is changed
         */
        fun onLayoutChanged(worksheet: Worksheet)

        /**
         * Called when sections are moved
         */
        fun onSectionsSwapped()

        /**
         * Called when splitter position is changed
         */
        fun onSplitterPositionChanged()

        /**
         * Called when insights panel is changed
         */
        fun onInsightsPanelChanged()

    }

    /**
     * Interface definition for a callback to be invoked when a [Worksheets] is added, removed, or selected within a workspace.
     */
    interface WorksheetsObserver {
        /**
         * Called when a new worksheet is added.
         */
        fun onAdded(
            index: Int,
            worksheet: Worksheet,
            animate: Boolean
        )

        /**
         * Called when the selected worksheet has been changed.
         */
        fun onSelected(index: Int)

        fun onSwapped(fromIndex: Int, toIndex: Int)

        /**
         * Called when a worksheet is removed.
         */
        fun onRemoved(index: Int)

        /**
         * Called when the new worksheet is navigated to from previous one.
         */
        fun onNavigated(index: Int)

        /**
         * Called when the content of the worksheets is replaced.
         */
        fun onContentReplaced() {}
    }

    interface WorkspaceObserver {
        fun onUpdated(workspace: Workspace)
        fun onChanged(workspace: Workspace)
    }

    companion object {
        /**
         * Exposes a static getter so Java callers can read the default without the Companion
         * instance.
         */
        @JvmStatic
        val defaultLinkSet: LinkSetValue = LinkSetValue.OFF

        /**
         * A random UUID string gives each section an id that does not collide with others.
         */
        fun createId(): String = UUID.randomUUID().toString()
        fun createSection(resourceId: String, reference: String? = null, linkSet: String?=null): WorksheetSection {
            val command = ResourcePanelUtility.createLogos4AppCommand(
                resourceId = resourceId,
                libraryLocation = null,
                reference = reference
            )
            // The app command is stored in serialized string form as the section's content.
            return WorksheetSection(createId(), command.toString(), linkSet)
        }

        /**
         * Builds a placeholder section with a fresh id and a one-entry ParametersDictionary as its
         * content. No linkSet is passed.
         */
        internal fun createEmptySection(): WorksheetSection {
            val parametersDictionary = ParametersDictionary()
            parametersDictionary[""] = "Empty"
            return WorksheetSection(createId(), parametersDictionary.toString())
        }

        /**
         * Builds one column holding one tile holding only the given section, each with weight 1f.
         * The section therefore fills the whole worksheet.
         */
        internal fun createSingleWorksheetFromSection(section: WorksheetSection): Worksheet {
            return Worksheet(
                mutableListOf(
                    WorksheetColumn(
                        mutableListOf(
                            WorksheetTile(
                                mutableListOf(section),
                                1f
                            )
                        ),
                        1f
                    )
                )
            )
        }
    }
}
