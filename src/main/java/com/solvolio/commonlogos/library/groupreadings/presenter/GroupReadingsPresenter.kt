/*
 * Lists shared group reading plans page by page and lets the user join one. Each page from
 * DocumentSharingDao becomes GroupReadingInfo items, and each item carries BatchInfo that tells
 * the view whether reaching it should trigger the next page load. Joining asks for confirmation
 * first, then connects the document, repeatedly syncs reading plans until the plan exists locally,
 * and checks whether any of its resources are already in the library. All work runs in one
 * MainScope, and calling cancel() stops every pending or later launch.
 */
package com.solvolio.commonlogos.library.groupreadings.presenter

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.library.groupreadings.model.DocumentSharingDao
import com.solvolio.commonlogos.library.groupreadings.model.GroupReadingInfo
import com.solvolio.commonlogos.library.groupreadings.viewinterface.IGroupReadingsView
import com.solvolio.commonlogos.prayers.model.UserManager
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.readingplans.ReadingPlanUtilities
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.xamarin.documentsharingapi.models.DocumentDto
import com.solvolio.data.xamarin.documentsharingapi.models.SortOrder
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceFieldSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupReadingsPresenter (
    private val view: IGroupReadingsView,
    private val documentSharingDao: DocumentSharingDao,
    private val readingPlansRepository: ReadingPlansRepository,
    private val syncManager: SyncManagerBase,
    private val libraryCatalog: ILibraryCatalog
) {
    /**
     * Runs on the main dispatcher, so view calls inside launched blocks happen on the UI thread;
     * once cancel() is called, new launches never run.
     */
    val coroutineScope: CoroutineScope = MainScope()

    /**
     * requestMoreRows is true only for the last row of a full page when more rows remain, and
     * nextRowOffset is the offset to pass back to loadGroupReadings.
     */
    data class BatchInfo(val requestMoreRows: Boolean, val nextRowOffset: Int = 0)

    fun cancel() {
        coroutineScope.cancel()
    }

    /**
     * Fetches QUERY_LIMIT rows starting at offset; an offset above zero tells the view to append
     * rather than replace.
     */
    fun loadGroupReadings(searchFilter: String, sortOrder: SortOrder, offset: Int = 0) {
        showProgressBar(true)
        coroutineScope.launch {
            val result =
                documentSharingDao.getGroupReadingPlans(
                    searchFilter,
                    sortOrder,
                    offset,
                    QUERY_LIMIT
                )
            if (result.exceptionOrNull() == null) {
                result.onSuccess {
                    val totalCount = it.totalCount ?: 0
                    // Indices come from the unfiltered list, so a row dropped for a missing id or
                    // title does not shift which row counts as the last of the page.
                    val groupInfoList = (it.groupReadingPlans?.mapIndexed { index, document ->
                        createGroupReadingInfo(document, getBatchInfo(offset, index, totalCount))
                    } ?: listOf()).filterNotNull()
                    // The empty state appears only for an unfiltered first page with no rows, so a
                    // search with no matches still goes to showGroupReadings with a total of zero.
                    val showEmptyState =
                        totalCount == 0 && searchFilter.isEmpty() && offset == 0
                    view.showEmptyState(showEmptyState)

                    if (!showEmptyState) {
                        view.showGroupReadings(totalCount, groupInfoList, offset > 0)
                    }
                }
            } else {
                // A failed request shows the generic error and never updates the list or the empty
                // state.
                showError(getString(R.string.generic_error))
            }
            showProgressBar(false)
        }
    }

    /**
     * The steps run in order (connect, sync and check, load the plan, check the library), and any
     * failure shows an error and skips the rest.
     */
    fun connectToGroupReading(documentId: String, title: String) {
        showProgressBar(true)
        coroutineScope.launch {
            val planId = documentIdToReadingPlanId(documentId)
            Log.d("GroupReadingPresenter", "Connecting to plan $documentId")
            val result = documentSharingDao.connect(documentId)
            if (!result) {
                Log.w("GroupReadingPresenter", "Error connecting to Shared Plan $documentId")
                showError(getString(R.string.group_readings_join_failed, title))
                return@launch
            }

            Log.d("GroupReadingPresenter", "Syncing and checking for plan ${planId}")
            // This can wait several seconds, because syncAndCheckFor retries with delays.
            val isReadingPlan = syncAndCheckFor(planId)
            if (!isReadingPlan) {
                Log.w(
                    "GroupReadingPresenter",
                    "Error synchronising Reading Plans after connection to shared plan $documentId"
                )
                showError(getString(R.string.group_readings_join_sync_failed, title))
                return@launch
            } else {
                Log.d("GroupReadingPresenter", "Plan found $planId")
                val readingPlanDto = readingPlansRepository.getReadingPlan(planId).getOrNull()
                if (readingPlanDto == null) {
                    showError(getString(R.string.group_readings_join_sync_failed, title))
                } else {
                    // True when the catalog returns at least one entry for the plan's resource
                    // ids, meaning the user owns at least one of its resources.
                    val hasDownloadedBooks = libraryCatalog.getResourceInfosForResourceIds(
                        with(ReadingPlanUtilities) { readingPlanDto.allResourceIds },
                        ResourceFieldSet.RESOURCE_ID
                    ).isNotEmpty()

                    showProgressBar(false) // hide progress
                    view.joinedSuccessfully(
                        readingPlanId = planId,
                        readingPlanTitle = title,
                        ownsReadingPlanResource = hasDownloadedBooks
                    )
                }
            }
        }
    }

    /**
     * Called from each item's click callback; a plan already in the local repository is reported
     * as already joined instead of asking for confirmation.
     */
    private fun confirmConnectToGroupReading(documentId: String, title: String) {
        coroutineScope.launch {
            val planId = documentIdToReadingPlanId(documentId)
            val isReadingPlan = isReadingPlan(planId)
            if (isReadingPlan) {
                showError(
                    getString(
                        R.string.group_readings_join_already_joined,
                        title
                    )
                )
            } else {
                view.confirmConnectToPlan(documentId, title)
            }
        }
    }

    /**
     * Returns null when the document has no id or no title, and the caller filters those rows out;
     * creator details stay null when there is no creator id or no matching user.
     */
    private fun createGroupReadingInfo(
        groupDocument: DocumentDto,
        requestBatchData: BatchInfo
    ): GroupReadingInfo? {
        val user = groupDocument.creator?.userId?.let { UserManager.getUser(it) }
        return if (groupDocument.documentId != null && groupDocument.title != null) {
            GroupReadingInfo(
                groupDocument.documentId!!,
                groupDocument.title!!,
                DateUtility.parseIso8601(groupDocument.modifiedDate),
                groupDocument.collaborationGroup?.displayName,
                user?.userName,
                user?.avatarUrl,
                groupDocument.downloadCount,
                requestBatchData.requestMoreRows,
                requestBatchData.nextRowOffset,
                {
                    confirmConnectToGroupReading(
                        groupDocument.documentId!!,
                        groupDocument.title!!
                    )
                }
            )
        } else {
            null
        }
    }

    /**
     * Example with a page size of 40: offset 0, index 39, total 100 gives BatchInfo(true, 40);
     * offset 40, index 39, total 80 gives nextRowOffset 80, which equals the total, so there is no
     * request; any index below 39 gives false.
     */
    private fun getBatchInfo(offset: Int, index: Int, totalRows: Int): BatchInfo {
        return if (index < QUERY_LIMIT - 1) {
            // Not last document in a batch; no more info to request
            BatchInfo(false)
        } else {
            // Last document in a batch, need to request more
            val nextRowOffset = offset + index + 1
            if (nextRowOffset == totalRows) {
                // We got the last batch, no more requests needed
                BatchInfo(false)
            } else {
                BatchInfo(
                    true, nextRowOffset
                )
            }
        }
    }

    /**
     * Makes at most 6 attempts on the IO dispatcher, each a sync of reading plans followed by a
     * local lookup; every failed attempt, including the last, waits one second, so giving up takes
     * about six seconds plus sync time.
     */
    suspend fun syncAndCheckFor(readingPlanId: String): Boolean = withContext(Dispatchers.IO) {
        var tries = 0
        var found = false
        while (!found && tries < 6) {
            // A failed sync short-circuits, so the local lookup runs only after a sync that
            // reports success.
            found = syncManager.syncNowSynchronous(listOf("ReadingPlanSyncItem")) &&
                    isReadingPlan(readingPlanId)
            if (!found) {
                delay(1000)
            }
            tries++
        }
        return@withContext found
    }

    /**
     * Launched, so it can be called from any context, and it always hides the progress bar before
     * showing the message.
     */
    private fun showError(msg: String) {
        coroutineScope.launch {
            view.progressBarVisible(false)
            view.showErrorMessage(msg)
        }
    }

    private fun showProgressBar(visible: Boolean) {
        coroutineScope.launch {
            view.progressBarVisible(visible)
        }
    }

    /**
     * True only when the repository returns a plan; a failed lookup counts as absent.
     */
    private suspend fun isReadingPlan(readingPlanId: String) =
        readingPlansRepository.getReadingPlan(readingPlanId).getOrNull() != null

    /**
     * Removes every hyphen, so "ab-cd" becomes "Document:ReadingPlan:abcd".
     */
    private fun documentIdToReadingPlanId(documentId: String): String =
        "Document:ReadingPlan:${documentId.replace("-", "")}"

    /**
     * The factory takes only the view; the other constructor dependencies come from the
     * implementation.
     */
    interface Factory {
        fun create(view: IGroupReadingsView): GroupReadingsPresenter
    }

    companion object {
        // Page size for group reading plan queries
        private const val QUERY_LIMIT = 40
    }

}
