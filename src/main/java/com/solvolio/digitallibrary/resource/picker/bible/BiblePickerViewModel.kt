/*
 * Supplies a Bible picker screen with a filterable list of Bibles and stores the chosen one as the
 * preferred Bible. Loading runs once at start and again on each later authentication change.
 * During a load the preferred Bible is fetched from the local catalog while the online catalog is
 * queried, and the local catalog is used when the online list is missing or empty. The merged list
 * is cached in loadedBibles, and each query change re-filters that cache into the exposed bibles
 * flow. Choosing a Bible updates the setting, the selection flags and, asynchronously, the Bible
 * sections of the selected worksheet.
 */
package com.solvolio.digitallibrary.resource.picker.bible

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.MilestoneIndexQueryDto
import com.solvolio.data.network.librarycatalogapi.models.RecordField
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterDto
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterField
import com.solvolio.data.network.librarycatalogapi.models.RecordSettingsDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel
import com.solvolio.digitallibrary.resource.picker.toResourcePickerModel
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class BiblePickerViewModel(
    private val libraryCatalog: ILibraryCatalog,
    private val libraryCatalogApiClient: LibraryCatalogApiClient,
    private val settingsModel: SettingsModel,
    private val authenticationAuthority: AuthenticationAuthority,
    private val workspaceManager: IWorkspaceManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Starts with INITIAL_PLACEHOLDER_COUNT placeholder rows, which stay until updateBibles first
     * completes, because query filtering does nothing while loadedBibles is null.
     */
    private val _bibles = MutableStateFlow<List<ResourcePickerModel>>(
        List(INITIAL_PLACEHOLDER_COUNT) { ResourcePickerModel.Placeholder }
    )
    val bibles: StateFlow<List<ResourcePickerModel>>
        get() = _bibles

    /**
     * Unfiltered merged list from the last load, null before it. Filtering and selection changes
     * work on this cache, so a query change never needs a reload.
     */
    private var loadedBibles: List<BibleEntry>? = null

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean>
        get() = _isLoading.asStateFlow()

    private val _query = MutableStateFlow("")
    val query: StateFlow<String>
        get() = _query.asStateFlow()

    init {
        viewModelScope.launch {
            updateBibles()
        }

        val authenticationChanges = authenticationAuthority.isAuthenticated
            .drop(1)
        viewModelScope.launch {
            authenticationChanges.collectLatest {
                updateBibles()
            }
        }

        viewModelScope.launch {
            // Before the first load loadedBibles is null and nothing changes here. In that case
            // updateBibles applies the current query once its load finishes.
            _query.collectLatest { query ->
                loadedBibles?.filter(query)?.let { _bibles.value = it }
            }
        }
    }

    fun isAuthenticated(): Flow<Boolean> = authenticationAuthority.isAuthenticated

    fun filterBibles(query: String) {
        _query.value = query
    }

    /**
     * Tries to get bibles online and falls back to [libraryCatalog] when that fails or returns
     * none. The preferred bible, if any, is listed first.
     */
    private suspend fun updateBibles() {
        coroutineScope {
            _isLoading.value = true
            try {
                // Runs concurrently with the online request. The setting is read on the IO
                // dispatcher, and a missing id or resource yields null, so no preferred entry is
                // added.
                val preferredBibleJob = async {
                    withContext(ioDispatcher) {
                        settingsModel.preferredBibleResourceId
                    }?.let {
                        libraryCatalog.getResource(it, ResourceFieldSet.ALL_FIELDS)
                    }?.let {
                        BibleEntry(
                            resource = it.toResourcePickerModel(it.resourceId),
                            abbreviatedTitle = it.abbreviatedTitleOrNull(),
                        )
                    }
                }

                // A null result (failed request) and an empty list both fall back to the local
                // catalog.
                val bibles = getOnlineBibles().takeIf { it.orEmpty().isNotEmpty() } ?: getLocalBibles()
                (listOfNotNull(preferredBibleJob.await()) + bibles)
                    .distinctBy { it.resource.resourceId }
                    .let {
                        loadedBibles = it
                        _bibles.value = loadedBibles.orEmpty().filter(_query.value)
                    }
            } finally {
                // Kept in finally so the flag clears even when the load throws or is cancelled by
                // a newer reload.
                _isLoading.value = false
            }
        }
    }

    /**
     * Returns null when the request fails, otherwise the returned records mapped to entries. At
     * most 100 are requested.
     */
    private suspend fun getOnlineBibles(): List<BibleEntry>? {
        return libraryCatalogApiClient.listRecords(
            ListRecordsRequestDto(
                filter = RecordFilterDto(
                    field = RecordFilterField.resourceType,
                    value = CommonResourceType.Bible.toString()
                ),
                milestoneIndexQuery = MilestoneIndexQueryDto(
                    dataType = "bible",
                    language = Locale.getDefault().language,
                ),
                limit = 100,
                settings = RecordSettingsDto(
                    fields = listOf(
                        RecordField.resourceId,
                        RecordField.title,
                        RecordField.abbreviatedTitle,
                        RecordField.resourceType,
                        RecordField.revision,
                        RecordField.metadataVersion,
                    ),
                )
            )
        ).getOrNull()?.records?.mapNotNull { record ->
            record.resourceId?.let { resourceId ->
                val abbreviatedTitle = record.abbreviatedTitle
                /**
                 * Records without a resource id are dropped. The title falls back to the
                 * abbreviated title and then to the id, and the entry is marked selected when its
                 * id equals the preferred setting.
                 */
                BibleEntry(
                    resource = ResourcePickerModel.Resource(
                        resourceId = resourceId,
                        resourceVersion = record.metadataVersion.orEmpty(),
                        resourceType = record.resourceType ?: CommonResourceType.Bible.toString(),
                        title = record.title ?: abbreviatedTitle ?: resourceId,
                        isSelected = resourceId == settingsModel.preferredBibleResourceId
                    ),
                    abbreviatedTitle = abbreviatedTitle,
                )
            }
        }
    }

    /**
     * Used when the online list is unusable. The catalog call boosts the default locale and asks
     * for at most 100 resources.
     */
    private suspend fun getLocalBibles(): List<BibleEntry> = libraryCatalog
        .getBiblePrioritizedResourcesOfType(
            fields = ResourceFieldSet.ALL_FIELDS,
            type = CommonResourceType.Bible,
            boostedLocale = Locale.getDefault(),
            limit = 100,
        )
        .map { resourceInfo ->
            BibleEntry(
                resource = resourceInfo.toResourcePickerModel(),
                abbreviatedTitle = resourceInfo.abbreviatedTitleOrNull(),
            )
        }

    fun setPreferredBible(bible: ResourcePickerModel.Resource) {
        settingsModel.preferredBibleResourceId = bible.resourceId
        // Both the cache and the visible list are updated, so the selection survives the next
        // query change. Only the entry whose id matches bible is marked selected, and placeholders
        // pass through unchanged.
        loadedBibles = loadedBibles?.map {
            it.copy(resource = it.resource.copy(isSelected = it.resource.resourceId == bible.resourceId))
        }
        _bibles.update { bibles ->
            bibles.map {
                if (it is ResourcePickerModel.Resource) {
                    it.copy(isSelected = it.resourceId == bible.resourceId)
                } else {
                    it
                }
            }
        }

        // Replace active bible section with selected as preferred bible
        replaceActiveBible(bible)
    }

    /**
     * Replace active worksheet Bible resource with selected bible
     */
    private fun replaceActiveBible(bible: ResourcePickerModel.Resource) {
        // Does nothing when no worksheet is selected.
        val worksheet = workspaceManager.selectedWorksheet ?: return
        viewModelScope.launch {
            // Sections are handled one after another inside viewModelScope, so the work stops if
            // the view model is cleared. Only resource sections whose current resource has the
            // Bible type get their Id setting replaced and are rewritten through the workspace
            // manager; other sections stay as they are.
            worksheet.sections.forEach { resourceInfo ->
                val adapter = ParametersDictionary(resourceInfo.settings)
                if (adapter[""] == ResourceKey) {
                    val resourceId = adapter[ResourceIdKey] as String?

                    val resource =
                        libraryCatalog.getResource(resourceId, ResourceFieldSet(ResourceField.TYPE))
                    if (resource?.type == CommonResourceType.Bible.toString()) {
                        adapter.put(ResourceIdKey, bible.resourceId)
                        workspaceManager.replaceWorksheetSection(
                            resourceInfo.id,
                            adapter.toString()
                        )
                    }
                }
            }
        }
    }


    /**
     * Prefers the custom abbreviated title over the standard one, and values that are not strings
     * count as missing.
     */
    private fun IResourceInfo.abbreviatedTitleOrNull() =
        dictValues[ResourceField.CUSTOM_ABBREVIATED_TITLE] as? String
            ?: dictValues[ResourceField.ABBREVIATED_TITLE] as? String

    /**
     * Keeps entries whose title or abbreviated title contains the trimmed query, ignoring case,
     * and a blank query keeps all. For query " kjv ", an entry abbreviated "KJV" matches. The
     * inner filter call with a lambda resolves to the standard library overload.
     */
    private fun List<BibleEntry>.filter(query: String): List<ResourcePickerModel.Resource> {
        val query = query.trim()
        return filter {
            query.isBlank()
                    || it.resource.title.contains(query, true)
                    || it.abbreviatedTitle?.contains(query, true) == true
        }.map { it.resource }
    }

    /**
     * Keeps the abbreviated title next to the picker row so the query filter can search it.
     */
    private data class BibleEntry(
        val resource: ResourcePickerModel.Resource,
        val abbreviatedTitle: String?,
    )

    private companion object {
        /**
         * Settings keys read and written through ParametersDictionary when worksheet sections are
         * rewritten.
         */
        const val ResourceKey = "Resource"
        const val ResourceIdKey = "Id"
    }
}

private const val INITIAL_PLACEHOLDER_COUNT = 10
