package com.solvolio.commonlogos.documents

import com.google.common.collect.Maps
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.digitallibrary.web.AccountService
import com.solvolio.documents.contracts.accounts.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Utility class to handle loading documents.
 *
 * API calls are handled on the IO thread.
 *
 * @param listener Listener to be notified upon document load completion
 */
class DocumentLoader @AssistedInject constructor(
    @Assisted private val listener: IDocumentLoaderListener,
    private val licenseManager: ILicenseManager,
    private val documentManager: DocumentManagerBase?,
    private val documentKindsProvider: IDotNetDocumentKindProvider
) {
    private val scope = MainScope()

    /**
     * Load document info instances for the given [kindsToLoad].
     *
     * You should treat the thread spawned here as an implementation detail and not rely on
     * callbacks happening on the main thread, see [IDocumentLoaderListener].
     *
     * @param kindsToLoad List of kinds to load, or null to load all kinds from [getAllDocumentKinds]
     */
    fun loadDocuments(kindsToLoad: List<DocumentListFragment.KindMode>?) {
        scope.launch {
            val documents: List<IDocumentInfo>
            val groupMap: MutableMap<String, Group>

            // Load docs on IO thread
            withContext(Dispatchers.IO) {
                // Null means all kinds. Otherwise each mode is looked up by its string name, and
                // the result can hold nulls when documentManager is null or a name has no kind.
                val requestedDocumentKinds = if (kindsToLoad == null) {
                    documentKindsProvider.getAllDocumentKinds()
                } else {
                    kindsToLoad.map { documentManager?.getDocumentKind(it.toString()) }
                }
                val isBibleStudyBuilderUnlocked = licenseManager.isBibleStudyBuilderUnlocked()
                // BibleStudy documents are dropped unless that builder is unlocked. Every other
                // kind, including null entries, passes.
                val finalDocumentKinds = requestedDocumentKinds.filter {
                    if (it?.name == "BibleStudy")
                        isBibleStudyBuilderUnlocked
                    else
                        true
                }

                val docManager = CommonLogosServices.getDocumentManager()!!
                // Keeps only documents whose kind survived the filter above.
                documents = docManager.allDocumentInfos.filter {
                    it.documentKind in finalDocumentKinds
                }
                groupMap = Maps.newHashMap()

                val context = ApplicationUtility.getApplicationContext()
                val connected = ConnectivityUtility.isConnected(context)
                // When offline, groups are not fetched, so the listener gets an empty map.
                if (connected) {
                    val accountService = AccountService()
                    val groupIds = documents.filter {
                        it.groupId.isNullOrEmpty() == false && !groupMap.containsKey(it.groupId)
                    }
                    for (groupId in groupIds) {
                        val group = accountService.getGroup(groupId.groupId)
                        // Groups the service cannot return are left out, so the map may lack some
                        // non-empty group ids.
                        if (group != null) {
                            groupMap[groupId.groupId!!] = group
                        }
                    }
                    accountService.close()
                }
            }

            // Runs only after the IO block finishes, so both values are assigned.
            listener.loadDocuments(documents, groupMap)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(listener: IDocumentLoaderListener): DocumentLoader
    }
}
