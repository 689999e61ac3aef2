/*
 * Every change goes through updateAndReload, or straight to load, which fetches the list from
 * PassageListDao, keeps it in passageList and builds a new adapter from fresh groups. The
 * translation used for texts, the reference picker and navigation is read from passageList, so the
 * preferred Bible is used until a load succeeds. readGroups fills the references map that
 * deletePassages later reads to send back each passage's stored string. Select mode is a flag the
 * adapter reads through isInSelect.
 */
package com.solvolio.commonlogos.passagelists.presenter

import android.util.Log
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.documents.IDocumentInfo
import com.solvolio.commonlogos.passagelists.model.PassageData
import com.solvolio.commonlogos.passagelists.model.PassageGroup
import com.solvolio.commonlogos.passagelists.model.PassageListDao
import com.solvolio.commonlogos.passagelists.view.PassageListAdapter
import com.solvolio.commonlogos.passagelists.viewinterface.IPassageListItemClickListener
import com.solvolio.commonlogos.passagelists.viewinterface.IPassageListView
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListDto
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemDto
import com.solvolio.data.xamarin.passagelistsapi.models.SortOrder
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.digitallibrary.ResourcePickerResult
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives a passage list document: loads its passages in the current sort order, shows them in the
 * chosen translation, and adds, removes and renames through the passage lists API. The view's
 * calls arrive on the main thread; the API and resource work runs on the IO dispatcher.
 */
class PassageListPresenter(
    private val view: IPassageListView,
    private var documentInfo: IDocumentInfo?,
    private val passageListDao: PassageListDao
) : IPassageListItemClickListener {

    /**
     * How much of each passage is shown: the reference only, or the reference with its text.
     */
    enum class PassageListMode {
        COMPACT,
        MEDIUM
    }

    /**
     * Used only by onMessagebarTextClicked, which the view calls outside any coroutine.
     */
    private val scope = MainScope()
    private var mode = PassageListMode.MEDIUM
    /**
     * SortOrder.none is the user-defined order; load passes this to the DAO, so changing it needs
     * a reload, as onSortClicked does.
     */
    private var sort = SortOrder.none
    private var inSelect = false
    /**
     * A failed load leaves the previous value; translationResourceId and the title and translation
     * updates read its resourceIds and title.
     */
    private var passageList: PassageListDto? = null

    /**
     * The stored reference string of each shown passage, used to remove it again.
     */
    private val references = mutableMapOf<PassageData, String>()

    /**
     * The index of the current sort in the view's sort menu: user defined, then reference.
     */
    val selectedSort: Int
        get() = sort.ordinal

    override fun isCompact(): Boolean = mode == PassageListMode.COMPACT

    override fun isInSelect(): Boolean = inSelect

    suspend fun initialize() {
        load()
    }

    /**
     * Replaces the document and reloads; sort, mode and select state are kept.
     */
    suspend fun updateDocumentInfo(documentInfo: IDocumentInfo) {
        this.documentInfo = documentInfo
        load()
    }

    /**
     * Cancels only the message bar's reloads; other loads run in the caller's coroutine.
     */
    fun close() {
        scope.cancel()
    }

    override suspend fun onReferenceClicked(passageData: PassageData) {
        // In select mode a tap only changes the selection.
        if (inSelect) {
            return
        }
        // The view navigates with the translation id and the passage's saved reference, so the tap
        // opens it in the list's translation.
        val parameters = ParametersDictionary().apply {
            put("", "Resource")
            put("Id", translationResourceId())
            put("Reference", passageData.dataType.saveToString())
        }
        view.goToScreen(parameters.toString())
    }

    /**
     * A long press starts select mode with the pressed passage already chosen, so the count starts
     * at 1, unlike onSelectModeEnter's 0.
     */
    override fun onPassageLongClicked(passageData: PassageData) {
        inSelect = true
        view.enterSelectMode(passageData)
        view.setSelectedCount(1)
    }

    override fun onCheckboxClicked(passageData: PassageData, numSelected: Int) {
        view.setSelectedCount(numSelected)
    }

    override fun onPassageCellClicked() {
        view.onPassageCellClicked()
    }

    fun onSelectModeEnter() {
        inSelect = true
        view.enterSelectMode(null)
        view.setSelectedCount(0)
    }

    fun onSelectModeExit() {
        inSelect = false
        view.exitSelectMode()
    }

    /**
     * Only the view changes; no reload is needed because each PassageData already holds both the
     * rendered reference and the body text.
     */
    fun toggleListMode() {
        mode = when (mode) {
            PassageListMode.MEDIUM -> PassageListMode.COMPACT
            PassageListMode.COMPACT -> PassageListMode.MEDIUM
        }
        view.setListMode(mode)
    }

    fun onDisplayModeClicked() {
        toggleListMode()
    }

    suspend fun sortByUserDefined() {
        onSortClicked(SortOrder.none)
    }

    suspend fun sortByReference() {
        onSortClicked(SortOrder.reference)
    }

    /**
     * Stored before load so the DAO query uses it; sortByReference, for example, sets
     * SortOrder.reference and then refetches.
     */
    suspend fun onSortClicked(sort: SortOrder) {
        this.sort = sort
        load()
    }

    suspend fun trashSelectedPassages(adapter: PassageListAdapter) {
        deletePassages(adapter.selectedPassages)
    }

    suspend fun deletePassages(passages: List<PassageData>) {
        val documentId = documentInfo?.documentId ?: return
        // Prefers the string stored for the passage at load, falling back to saving its reference
        // again for a passage not in the map.
        val removed = passages.map { references[it] ?: it.dataType.saveToString() }
        // Select mode ends before the empty check, so an empty trash still leaves it.
        onSelectModeExit()
        if (removed.isEmpty()) {
            return
        }
        updateAndReload { passageListDao.removePassageListItems(documentId, removed) }
    }

    fun onAddPassageClicked() {
        view.showBibleReferencePicker(translationResourceId())
    }

    suspend fun onBibleReferenceSelected(reference: IBibleReference) {
        addPassage(reference)
    }

    suspend fun addPassage(reference: IBibleReference) {
        val documentId = documentInfo?.documentId ?: return
        val items = listOf(PassageListItemDto(reference.saveToString()))
        updateAndReload { passageListDao.addPassageListItems(documentId, items) }
    }

    fun onTranslationClicked() {
        view.showTranslationSelector(translationResourceId())
    }

    suspend fun onTranslationSelected(result: ResourcePickerResult) {
        setTranslation(result.resourceId)
    }

    suspend fun updateTranslation(resourceInfo: ResourceInfo) {
        setTranslation(resourceInfo.resourceId)
    }

    /**
     * Keeps the list's current translations; before any load resourceIds is null and that null is
     * passed on.
     */
    suspend fun setDocumentTitleCore(newTitle: String) {
        val documentId = documentInfo?.documentId ?: return
        val resourceIds = passageList?.resourceIds
        updateAndReload { passageListDao.updatePassageList(documentId, newTitle, resourceIds) }
    }

    /**
     * The message bar only reports a failed load, so tapping it loads again.
     */
    fun onMessagebarTextClicked() {
        scope.launch { load() }
    }

    /**
     * Replaces all of the list's translations with this one while keeping the title; it takes
     * effect once the reload stores the new passageList.
     */
    private suspend fun setTranslation(resourceId: String) {
        val documentId = documentInfo?.documentId ?: return
        val title = passageList?.title
        updateAndReload { passageListDao.updatePassageList(documentId, title, listOf(resourceId)) }
    }

    /**
     * Runs a change on the IO dispatcher and then shows the list again. A failed change is logged
     * and shown in the message bar.
     */
    private suspend fun updateAndReload(update: suspend () -> Any) {
        view.showProgressBar(true)
        try {
            withContext(Dispatchers.IO) { update() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update passage list ${documentInfo?.documentId}", e)
            // The spinner is hidden here because load, which would otherwise hide it, is skipped.
            view.showProgressBar(false)
            view.showMessagebar(getString(R.string.generic_error))
            return
        }
        load()
    }

    private suspend fun load() {
        val documentId = documentInfo?.documentId ?: return
        // The adapter needs this context, so nothing loads without it.
        val context = view.getContext() ?: return
        view.showProgressBar(true)
        val list = try {
            withContext(Dispatchers.IO) { passageListDao.getPassageList(documentId, sort).passageList }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load passage list $documentId", e)
            // A thrown error becomes null, so one branch below handles it and a response without a
            // list alike.
            null
        }
        if (list == null) {
            view.showProgressBar(false)
            view.showMessagebar(getString(R.string.generic_error))
            return
        }
        // Stored before translationResourceId is read, so the new list's translation is used.
        passageList = list
        val resourceId = translationResourceId()
        // Both lookups run together on IO; loadGroups also rewrites references from that thread,
        // and the view is updated only after both finish.
        val (translationTitle, groups) = withContext(Dispatchers.IO) {
            loadTranslationTitle(resourceId) to loadGroups(list, resourceId)
        }
        view.setDocumentTitle(list.title ?: documentInfo?.title.orEmpty())
        view.setTranslationTitle(translationTitle)
        // Prefers the list's own count; without one it sums shown items, e.g. groups of 2 and 3
        // give "5", leaving out unreadable references.
        view.setPassagesCount((list.passageCount ?: groups.sumOf { it.items.size }).toString())
        view.setListMode(mode)
        view.setAdapter(PassageListAdapter(this, context, groups))
        view.showProgressBar(false)
    }

    /**
     * The list's own translation, or the preferred Bible when the list names none.
     */
    private fun translationResourceId(): String =
        passageList?.resourceIds?.firstOrNull()
            ?: LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).getPreferredBibleResourceId()

    private fun loadTranslationTitle(resourceId: String): String {
        val resourceInfo = CommonLogosServices.getLibraryCatalog().getResourceInfo(resourceId, ResourceFieldSet.ALL_TITLES)
        // Falls back from abbreviated title to full title to the raw id.
        return resourceInfo?.bestAbbreviatedTitle ?: resourceInfo?.bestTitle ?: resourceId
    }

    /**
     * Builds the shown groups. Each reference is rendered in the current locale, and its text is
     * read from the translation when that resource can be opened. References that cannot be read
     * are left out.
     */
    private fun loadGroups(list: PassageListDto, resourceId: String): List<PassageGroup> {
        // Cleared first so the map only holds passages of this load.
        references.clear()
        val resource = LogosServices.getOpenResourceHelper().openResource(resourceId)
        // use closes the resource after reading and accepts a null one, for which passages get no
        // body text but still appear.
        return resource.use { readGroups(list, resource) }
    }

    private fun readGroups(list: PassageListDto, resource: Resource?): List<PassageGroup> {
        val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
        return list.groups.orEmpty().map { group ->
            val items = group.items.orEmpty().mapNotNull { item ->
                val reference = item.reference ?: return@mapNotNull null
                // Items whose reference is missing or cannot be loaded are dropped rather than
                // shown.
                val dataType = dataTypeManager.tryLoadReference(reference) ?: return@mapNotNull null
                var body: String? = null
                resource?.let { res ->
                    SinaiLock.lock(res.resourceId!!).use {
                        // A passage with no range in the translation's milestone index gets no
                        // body.
                        val range = res.localMilestoneIndex?.getMilestoneTextRange(dataType, false)
                        body = range?.resource?.loadReferencePreviewPlainText(dataType, range, WorkState.NONE)
                    }
                }
                PassageData(dataType, dataType.renderCurrentLocalePlainText(), body).also {
                    // Keyed by the PassageData value, so deletePassages can map a selected item
                    // back to its stored string.
                    references[it] = reference
                }
            }
            PassageGroup(group.title.orEmpty(), items)
        }
    }

    private companion object {
        const val TAG = "PassageListPresenter"
    }
}
