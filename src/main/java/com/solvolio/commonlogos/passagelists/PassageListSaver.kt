/*
 * Turns Bible search hits, or passage groups it is handed, into a passage list: either a new list
 * that the user names and that is then opened, or items added to an existing list that the user
 * picks. searchAndPromptUser runs a lexical search, a label lookup and a passage-list fetch at
 * once on a MainScope, then builds a title on the main thread. promptUser starts from groups it is
 * given. Both end in showBottomSheetOrNameNewPassageListDialog, which picks a bottom sheet or the
 * naming dialog. The last search is kept in saveAsPassageListSearch so that saving can reuse its
 * result resource ids, and showProgressBar is switched on and off around each slow step.
 */
package com.solvolio.commonlogos.passagelists

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.documents.DocumentListFragment
import com.solvolio.commonlogos.documents.DocumentListScreen
import com.solvolio.commonlogos.documents.DocumentSelectionResult
import com.solvolio.commonlogos.passagelists.model.PassageListDao
import com.solvolio.commonlogos.passagelists.model.SaveAsPassageListSearch
import com.solvolio.commonlogos.reading.ReadingPaneUtility
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKindSettings
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.android.span.SpannableUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemsGroupDto
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetDialog
import com.solvolio.utility.view.bottomsheet.LansavioBottomSheetItem
import com.solvolio.utility.view.messagebar.LogosMessageBar
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every collaborator is passed in. When showProgressBar is null, no progress indicator is shown at
 * any step.
 */
class PassageListSaver(
    private val context: Context,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val parentView: ViewGroup,
    private val passageListDao: PassageListDao,
    private val referenceRangeFactory: IReferenceRangeFactory,
    private val screenNavigator: ScreenNavigator,
    private val searchKindSettingsFactory: ISearchKindSettingsFactory,
    private val showProgressBar: ((Boolean) -> Unit)?
) {
    /**
     * Set by searchAndPromptUser and never cleared. A save reached through promptUser therefore
     * still uses the resource ids of any earlier search.
     */
    private var saveAsPassageListSearch: SaveAsPassageListSearch? = null
    /**
     * Coroutines launched here run on the main thread unless they switch dispatcher.
     */
    private var coroutineScope = MainScope()

    /**
     * Passed to the toast shown after items are added to an existing list.
     */
    var worksheetSectionId: String? = null

    /**
     * Looks up the document info for the id, turns it into reading-pane parameters, and asks the
     * workspace manager, reached through a Hilt entry point on the application context, to open it
     * as a worksheet section.
     */
    private fun openPassageList(passageListId: String?) {
        val params = ReadingPaneUtility
            .generateDocumentParameters(CommonLogosServices.getDocumentManager()?.getDocumentInfo(passageListId))
            .toString()
        EntryPointAccessors
            .fromApplication(
                ApplicationUtility.getApplicationContext(),
                com.solvolio.utility.injection.CommonLogosServices::class.java
            )
            .workspaceManager()
            .openWorksheetSection(params)
    }

    private fun isConnected(): Boolean {
        return ConnectivityUtility.isConnected()
    }

    /**
     * True only for Bible search settings in lexical mode while the device is online. Null or
     * other kinds of settings give false.
     */
    suspend fun isAvailable(searchKindSettings: SearchKindSettings?): Boolean {
        return (searchKindSettings as? BibleSearchKindSettings)?.let { it.getSearchMode() == SearchMode.LEXICAL } == true &&
                isConnected()
    }

    /**
     * The progress bar covers only the DAO fetch. A null passageLists counts as having no existing
     * lists.
     */
    suspend fun promptUser(title: String?, groups: List<PassageListItemsGroupDto>, allowBottomSheet: Boolean = true) {
        showProgressBar?.invoke(true)
        val hasExistingPassageLists = passageListDao.getPassageLists().passageLists?.isNotEmpty() ?: false
        showProgressBar?.invoke(false)
        showBottomSheetOrNameNewPassageListDialog(hasExistingPassageLists, title, groups, allowBottomSheet)
    }

    fun searchAndPromptUser(
        queryString: String?,
        resourceId: String,
        referenceRange: ReferenceRange?,
        allowBottomSheet: Boolean
    ) {
        // A null query ends the call without any UI.
        if (queryString == null) {
            return
        }

        // Wraps the single resource in Bible settings. A null range falls back to the factory's
        // default range.
        val searchKindSettings = searchKindSettingsFactory.newSingleBibleSettings(
            resourceId,
            null,
            referenceRange ?: referenceRangeFactory.defaultRange,
            SearchMode.LEXICAL
        )

        searchAndPromptUser(QuerySettings(queryString), searchKindSettings, allowBottomSheet)
    }

    fun searchAndPromptUser(
        querySettings: QuerySettings,
        bibleSearchKindSettings: SearchKindSettings,
        allowBottomSheet: Boolean = true
    ) {
        // A null query or non-Bible settings return silently, before the progress bar is shown.
        val queryString = querySettings.query ?: return
        val searchKindSettings = bibleSearchKindSettings as? BibleSearchKindSettings ?: return
        // This changes the caller's settings object itself, not a copy.
        searchKindSettings.setSearchMode(SearchMode.LEXICAL)
        val search = SaveAsPassageListSearch(
            querySettings,
            searchKindSettings,
            librarySearchApiClient
        )
        // Stored before the search runs, so a later saveNewPassageList can read its
        // resultResourceIds.
        saveAsPassageListSearch = search

        showProgressBar?.invoke(true)

        // The three async blocks start together and are awaited in order, so the total wait is
        // about the slowest of the three, not their sum.
        coroutineScope.launch {
            val searchResultDeferred = async { search.search() }
            val searchKindDeferred = async { searchKindSettings.getLabel() }
            val passageListsDeferred = async { passageListDao.getPassageLists()}

            val searchResult = searchResultDeferred.await()
            val searchKind = searchKindDeferred.await()
            val hasExistingPassageLists = passageListsDeferred.await().passageLists?.isNotEmpty() ?: false

            // The progress callback and the dialogs touch views, so they must run on the main
            // thread.
            withContext(Dispatchers.Main) {
                showProgressBar?.invoke(false)

                // The query string and the search-kind label fill the two placeholders of the
                // title resource.
                val title = getString(
                    R.string.search_create_passage_list_title,
                    queryString,
                    searchKind
                )

                // The search result groups become the items to save.
                showBottomSheetOrNameNewPassageListDialog(
                    hasExistingPassageLists,
                    title,
                    searchResult,
                    allowBottomSheet
                )
            }
        }
    }

    private suspend fun addToPassageList(selectedDocument: DocumentSelectionResult, groups: List<PassageListItemsGroupDto>) {
        // Items from all groups are added. With no items there is nothing to add.
        val newItems = groups.flatMap { it.items ?: emptyList() }
        if (newItems.isEmpty()) {
            return
        }

        showProgressBar?.invoke(true)

        // The DAO write runs on the IO dispatcher, while the progress bar and toast stay on the
        // caller's context.
        withContext(Dispatchers.IO) {
            passageListDao.addPassageListItems(selectedDocument.documentId, newItems)
        }

        showProgressBar?.invoke(false)

        // Shows the list's title in bold inside the message. A null title becomes an empty string
        // in both places.
        LogosMessageBar.makeToast(
            parentView,
            context,
            SpannableUtility.boldInText(
                getString(R.string.reference_scanner_passages_added, selectedDocument.title ?: ""),
                selectedDocument.title ?: ""
            ),
            worksheetSectionId
        ).show()
    }

    private suspend fun saveNewPassageList(title: String, groups: List<PassageListItemsGroupDto>): String? {
        // Takes at most the first three result resource ids, so five ids give three. With no
        // stored search, or null ids, the list uses only the preferred Bible.
        val passageListResourceIds = saveAsPassageListSearch?.resultResourceIds?.take(3)
            ?: listOf(LogosServices.getKeyLinkManager(context).getPreferredBibleResourceId())

        showProgressBar?.invoke(true)

        val passageListCreationResult = withContext(Dispatchers.IO) {
            passageListDao.createPassageListFromReferences(
                title,
                passageListResourceIds,
                groups.flatMap { it.items ?: emptyList() }.mapNotNull { it.reference }
            )
        }

        showProgressBar?.invoke(false)

        // Null when creation returns no passage list, in which case the caller opens nothing.
        return passageListCreationResult.passageList?.id
    }

    private fun showBottomSheetOrNameNewPassageListDialog(
        hasExistingPassageLists: Boolean,
        title: String?,
        groups: List<PassageListItemsGroupDto>,
        allowBottomSheet: Boolean
    ) {
        // The sheet needs both flags. For example, existing lists with allowBottomSheet false go
        // straight to the naming dialog.
        if (hasExistingPassageLists && allowBottomSheet) {
            showBottomSheetDialog(title, groups)
        } else {
            nameSaveAndOpenNewPassageList(title, groups)
        }
    }

    /**
     * Offers two choices, creating a new list or adding to an existing one. Both reuse the same
     * groups.
     */
    private fun showBottomSheetDialog(title: String?, groups: List<PassageListItemsGroupDto>) {
        val items: List<LansavioBottomSheetItem> =
            listOf(
                LansavioBottomSheetItem(
                    itemTitle = R.string.reference_scanner_create_passage_list,
                    onClickAction = {
                        nameSaveAndOpenNewPassageList(title, groups)
                    }
                ),
                LansavioBottomSheetItem(
                    itemTitle = R.string.reference_scanner_add_to_existing_passage_list,
                    onClickAction = {
                        showPassageListChooser(groups)
                    }
                )
            )

        val bottomSheetDialog = LansavioBottomSheetDialog(context, items, null)
        bottomSheetDialog.show()
    }

    /**
     * The dialog is prefilled with the suggested title when there is one. Whatever text is in the
     * field when Save is pressed, empty included, becomes the list name.
     */
    private fun nameSaveAndOpenNewPassageList(title: String?, groups: List<PassageListItemsGroupDto>) {
        val inflater = LayoutInflater.from(context)
        val renameLayout = inflater.inflate(R.layout.rename_document_popup, null)
        val editText = renameLayout.findViewById<EditText>(R.id.new_document_name)
        if (title != null) {
            editText.setText(title)
        }

        val saveDialog = AlertDialog.Builder(context)
            .setTitle(R.string.reference_scanner_passage_list_title)
            .setView(renameLayout)
            .setPositiveButton(R.string.save) { _, _ ->
                coroutineScope.launch(Dispatchers.Main) {
                    // Only a non-null new id leads to opening the list.
                    saveNewPassageList(editText.text.toString(), groups)?.let {
                        openPassageList(it)
                    }
                }
            }
            .setNegativeButton(R.string.cancel, null)
        saveDialog.create().show()
    }

    /**
     * Opens the document list in passage-list mode and waits for a selection. The callback adds
     * the groups' items to the chosen document on the main scope.
     */
    private fun showPassageListChooser(groups: List<PassageListItemsGroupDto>) {
        screenNavigator.navigateForResult<DocumentSelectionResult>(
            DocumentListScreen(DocumentListFragment.KindMode.PASSAGE_LIST, true)
        ) {
            coroutineScope.launch(Dispatchers.Main) {
                addToPassageList(it, groups)
            }
        }
    }
}
