/*
 * Drives a Bible text-comparison screen by loading side-by-side verse comparisons for a chosen set
 * of Bible resources and paging more verses in above or below what is shown. reloadComparisons
 * works out the resource ids and parses the guide's reference off the main thread, then
 * doLoadComparisons asks the comparison service for a block of verses and hands the converted
 * items to the view. startVerse and endVerse hold the edges of the loaded range, so atTop and
 * atBottom can only page once a first load has filled them. Two direction flags keep overlapping
 * loads in the same direction from running at once.
 */
package com.solvolio.commonlogos.guides.textcomparison3.presenter

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.guides.ReferenceGuideKey
import com.solvolio.commonlogos.guides.textcomparison3.model.TextComparison3Item
import com.solvolio.commonlogos.guides.textcomparison3.viewinterface.ITextComparison3View
import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiClient
import com.solvolio.data.network.biblecomparisonapi.models.ComparisonRequestV2Dto
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceFieldSet
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextComparison3Presenter @AssistedInject constructor(
    @Assisted val view: ITextComparison3View,
    internal val bibleComparisonClient: BibleComparisonApiClient,
    internal val converter: DataItemConverter,
    internal val dataTypeManager: IDataTypeManager,
    internal val libraryCatalog: ILibraryCatalog,
    private val resourceListProviderFactory: IResourceListProviderFactory,
    private val accountsRepository: AccountsRepository
) {

    @AssistedFactory
    interface Factory {
        fun create(view: ITextComparison3View): TextComparison3Presenter
    }

    /**
     * All work runs on this main-thread scope, and only the service and catalog calls switch to
     * IO; after cancelJobs cancels it, later launches never run.
     */
    private val scope = MainScope()

    /**
     * First and last references currently loaded; both stay null until a load succeeds, which
     * keeps atTop and atBottom inert before then.
     */
    private var startVerse: IBibleReference? = null
    private var endVerse: IBibleReference? = null

    /**
     * In-flight markers per paging direction, set by checkDirectionAndLock and reset by
     * clearDirectionLock.
     */
    private var loadingUp: Boolean = false
    private var loadingDown: Boolean = false

    /**
     * Assigned in reloadComparisons before any load, and paging needs a prior load, so
     * doLoadComparisons never reads it uninitialized.
     */
    lateinit var resourceIds: List<String>

    fun cancelJobs() {
        scope.cancel()
    }

    fun reloadComparisons(guideKey: ReferenceGuideKey, loadDirection: LoadDirection) {
        scope.launch {
            // Resource ids and the saved reference are resolved together on IO; a reference that
            // does not load as a Bible reference is only logged.
            val ref: IDataTypeReference? = withContext(Dispatchers.IO) {
                resourceIds = getCollectionResourceIds()
                dataTypeManager.tryLoadReference(guideKey.reference?.saveToString())
            }
            if (ref is IBibleReference) {
                doLoadComparisons(ref, loadDirection)
            } else {
                Log.w("TextComp3Presenter", "Not a bible reference")
            }
        }
    }

    private fun doLoadComparisons(
        dataTypeReference: IBibleReference,
        loadDirection: LoadDirection,
        loadCount: Int = 10
    ) {
        // The empty check comes before the zero-count check, so a missing collection is reported
        // even when nothing would be fetched.
        if (resourceIds.isEmpty()) {
            error(
                getString(R.string.text_comparison_no_bibles_in_collection),
                showUser = true
            )
            return
        } else if (loadCount == 0) {
            return
        }

        // The lock is taken after the early returns and before launching, so a refused or trivial
        // request never leaves a flag set.
        if (!checkDirectionAndLock(loadDirection)) {
            Log.i("TextComp3Presenter", "Duplicate request to load ignored")
            return
        }

        Log.d(
            "TextComp3Presenter",
            "loadComparisons ref: ${dataTypeReference.saveToString()} Dir: $loadDirection"
        )

        scope.launch {
            val comparisons: List<TextComparison3Item>? = withContext(Dispatchers.IO) {
                // Short titles are keyed by resource id for the converter; a missing short title
                // becomes an empty string.
                val resourceTitleMap: MutableMap<String, String> = libraryCatalog.getResourceInfosForResourceIds(
                    resourceIds,
                    ResourceFieldSet.ALL_TITLES
                ).associateTo(mutableMapOf()) { it.resourceId to libraryCatalog.getShortTitle(it.resourceId).orEmpty() }

                // The first id is the base version, e.g. the prepended default Bible when the user
                // is signed out.
                val baseVersionId = resourceIds.first()
                view.resourceId = baseVersionId
                val request = ComparisonRequestV2Dto(
                    baseVersionId,
                    resourceIds.joinToString(separator = ","),
                    dataTypeReference.saveToString(),
                    loadCount,
                    null,
                    null,
                    null,
                    null
                )

                val response = bibleComparisonClient.getComparisonV2(request)
                // A failed call or an unconvertible response both yield null and take the error
                // branch below.
                response.getOrNull()?.let { r ->
                    converter.convertResponseToCompareBlocks(r, resourceIds, resourceTitleMap)
                }
            }
            // The view is updated before the range, and the lock is released on both the success
            // and error paths.
            comparisons?.let { c ->
                view.updateList(c, loadDirection)
                updateVerseRange(c, loadDirection)
                clearDirectionLock(loadDirection)
            } ?: run {
                error(
                    getString(R.string.text_comparison_no_comparisons_returned_by_service),
                    showUser = true
                )
                clearDirectionLock(loadDirection)
            }
        }
    }

    private fun updateVerseRange(
        blocks: List<TextComparison3Item>,
        loadDirection: LoadDirection
    ) {
        // A block whose reference is not a Bible reference leaves that edge null, which stops
        // further paging in that direction.
        val from: IBibleReference? = blocks.first().reference as? IBibleReference
        val to = blocks.last().reference as? IBibleReference
        // FIRST replaces both edges, while UP and DOWN only widen the side they loaded.
        when (loadDirection) {
            LoadDirection.FIRST -> {
                startVerse = from
                endVerse = to
            }
            LoadDirection.UP -> startVerse = from
            LoadDirection.DOWN -> endVerse = to
        }
    }

    fun collectionSelected() {
        scope.launch {
            view.reload()
        }
    }

    /**
     * Logs immediately and passes the message to the view from the main scope.
     */
    fun error(reason: String, showUser: Boolean) {
        Log.w("TextComp3Presenter", reason)
        scope.launch {
            view.errorLoadingComparisons(reason, showUser)
        }
    }

    private fun clearDirectionLock(loadDirection: LoadDirection) {
        when (loadDirection) {
            LoadDirection.FIRST -> {
                loadingUp = false
                loadingDown = false
            }
            LoadDirection.UP -> loadingUp = false
            LoadDirection.DOWN -> loadingDown = false
        }
    }

    /**
     * FIRST needs both directions idle and claims both; UP or DOWN only check and claim their own
     * flag. For example, with a DOWN load in flight an UP request proceeds but FIRST is refused.
     */
    private fun checkDirectionAndLock(loadDirection: LoadDirection): Boolean {
        val ok = when (loadDirection) {
            LoadDirection.FIRST -> !loadingUp && !loadingDown
            LoadDirection.UP -> !loadingUp
            LoadDirection.DOWN -> !loadingDown
        }
        if (ok) {
            loadingUp = loadingUp || loadDirection == LoadDirection.UP || loadDirection == LoadDirection.FIRST
            loadingDown = loadingDown || loadDirection == LoadDirection.DOWN || loadDirection == LoadDirection.FIRST
        }
        return ok
    }

    suspend fun getCollectionResourceIds(): List<String> {
        // if not authenticated, return either default bible + unauth list or unauth list
        if (!accountsRepository.isAuthenticated) {
            // Signed-out users get the fixed list, with the product's default Bible put first
            // unless it is already in the list, so no id repeats.
            val defaultBibleId = LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext()).defaultBibleResourceId
            return if (UNAUTHENTICATED_RESOURCE_IDS.contains(defaultBibleId)) {
                UNAUTHENTICATED_RESOURCE_IDS
            } else {
                listOf(defaultBibleId).plus(UNAUTHENTICATED_RESOURCE_IDS)
            }
        }

        // With no selected collection this returns an empty list, which doLoadComparisons reports
        // as no Bibles in the collection.
        val collectionId = view.selectedCollectionId ?: return emptyList()
        // The "TopBibles" id picks the top-Bibles provider; any other id is read as a collection
        // of Bible resources.
        resourceIds = if (collectionId == "TopBibles") {
            resourceListProviderFactory.newTopBiblesProvider().getResourceIds()
        } else {
            resourceListProviderFactory.newCollectionProvider(collectionId, CommonResourceType.Bible).getResourceIds()
        }
        return resourceIds
    }

    fun atBottom() {
        // Starts one verse past the loaded end and counts up to nine more following verses, so
        // count is at most 10. If only 3 verses follow endVerse, count ends at 3, and a null next
        // verse leaves the walk in place.
        val ref = endVerse?.bibleReferenceAtNextVerse
        if (ref != null) {
            var refString: IBibleReference = ref
            var count = 1
            for (i in 1 until 10) {
                val r = refString.bibleReferenceAtNextVerse
                if (r != null) {
                    refString = r
                    ++count
                }
            }
            doLoadComparisons(ref, LoadDirection.DOWN, count)
        }
    }

    fun atTop() {
        // Walks back up to ten verses from startVerse; ref ends at the earliest verse reached and
        // count equals the steps taken. At the first verse count stays 0, so doLoadComparisons
        // returns without a request.
        var ref: IBibleReference? = startVerse ?: return
        var count = 0
        for (i in 0 until 10) {
            val r = ref!!.bibleReferenceAtPreviousVerse
            if (r != null) {
                ref = r
                ++count
            }
        }
        doLoadComparisons(ref!!, LoadDirection.UP, count)
    }

    companion object {
        /**
         * Resource ids used in place of a collection when the user is not authenticated.
         */
        private val UNAUTHENTICATED_RESOURCE_IDS: List<String> =
            listOf(
                "LLS:LEB",
                "LLS:1.0.710",
                "LLS:1.0.171",
                "LLS:1.0.30",
                "LLS:1.0.351",
                "LLS:KJV1900"
            )
    }

}
