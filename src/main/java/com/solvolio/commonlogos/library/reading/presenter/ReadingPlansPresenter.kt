/*
 * Builds the reading plans page by loading plans from the repository, looking up each plan's best
 * resource in the library catalog, and turning the plans into current and completed list items.
 * Each item carries popup actions, and each tap either navigates the view or calls the repository
 * or document manager. Actions run on a MainScope that the presenter owns. loadReadingPlans is a
 * suspend function, so the caller must run it in its own coroutine. Item actions capture the plan
 * DTO when the list is built, so they act on the data from the last load.
 */
package com.solvolio.commonlogos.library.reading.presenter

import android.util.Log
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListDrillDownInfo
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListItemInfo
import com.solvolio.commonlogos.library.reading.viewinterface.IReadingPlansView
import com.solvolio.data.readingplans.ReadingPlanUtilities
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ReadLaterHelper
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.group.GroupInfoCache
import com.solvolio.utility.view.popup.PopupAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Presenter for the reading plans page.
 */
class ReadingPlansPresenter @AssistedInject constructor(
    @Assisted val view: IReadingPlansView,
    private val readingPlansRepository: ReadingPlansRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val documentManager: DocumentManagerBase?,
    private val settingsModel: SettingsModel,
) {
    companion object {
        private const val TAG = "ReadingPlansPresenter"

        /**
         * Only these fields are requested from the catalog for list items. RESOURCE_ID is required
         * because loadReadingPlans keys its lookup map by resourceId.
         */
        private val RESOURCE_FIELDS = ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.TITLE,
            ResourceField.CUSTOM_TITLE
        )
    }

    /**
     * MainScope dispatches on Dispatchers.Main, so view calls launched here run on the main thread
     * even when they are triggered from elsewhere.
     */
    private val scope = MainScope()

    /**
     * Shows the progress bar only when asked, then hides it on both the success path and the error
     * path. A failed fetch shows the error and returns early without touching the list. A
     * CancellationException is rethrown so that cancelling the caller's coroutine propagates
     * instead of being shown as an error.
     */
    suspend fun loadReadingPlans(showProgressBar: Boolean = true) {
        if (showProgressBar) {
            view.progressBarVisible(true)
        }

        val readingPlans = readingPlansRepository.getReadingPlans(true).getOrElse { ex ->
            if (ex is CancellationException) {
                throw ex
            }
            view.progressBarVisible(false)
            view.showError()
            return
        }
        // Plans without a bestResourceId are left out of the catalog query. Their items later look
        // up a null key, get no resource info, and take their title from getBestTitle(null).
        val resourceIds = readingPlans.mapNotNull { it.bestResourceId }
        val resourceInfos =
            libraryCatalog.getResourceInfosForResourceIds(resourceIds, RESOURCE_FIELDS)
                .associateBy { it.resourceId }
        // Sorting happens before the partition, and partition keeps the order, so both lists stay
        // alphabetical regardless of case. For example, titles "beta", "Alpha" and "gamma" become
        // Alpha, beta, gamma.
        val sortedReadingPlans = readingPlans.sortedBy { it.title.lowercase() }
        // partition puts matching elements first, so the first list holds the plans where
        // isPlanCompleted is true.
        val (completedPlans, currentPlans) = sortedReadingPlans.partition { it.isPlanCompleted }
        val currentPlanInfos = currentPlans.map { createListItemInfo(it, resourceInfos) }
        val completedPlanInfos = completedPlans.map { createCompletedListItemInfo(it, resourceInfos) }

        view.showReadingPlans(currentPlanInfos, completedPlanInfos)
        view.progressBarVisible(false)
    }

    /**
     * Does nothing when there is no document manager or no document info for the id; the view is
     * then not told. The view notification is queued on the main scope, while deleteDocument runs
     * right away on the calling thread.
     */
    fun delete(readingPlanId: String) {
        documentManager?.getDocumentInfo(readingPlanId)?.let {
            scope.launch {
                view.deletedReadingPlan(readingPlanId)
            }

            documentManager.deleteDocument(it)
        }
    }

    /**
     * Fire-and-forget: the outcome is not reported to the view, and the list is not reloaded here.
     */
    private fun restartReadingPlan(readingPlanId: String) {
        scope.launch {
            readingPlansRepository.restartReadingPlan(readingPlanId)
        }
    }

    private fun sharePlan(readingPlanId: String) {
        scope.launch {
            view.sharePlan(readingPlanId)
        }
    }

    /**
     * Creates the read-later listItem
     */
    fun createReadLaterInfo(): ReadingPlansListDrillDownInfo {
        // The click lambda routes to showReadLater, which navigates through the scope.
        return ReadingPlansListDrillDownInfo(
            getString(R.string.read_later),
            R.drawable.ic_read_later
        ) { showReadLater() }
    }

    /**
     * Creates the group-readings listItem
     */
    fun createGroupReadingsInfo(): ReadingPlansListDrillDownInfo {
        return ReadingPlansListDrillDownInfo(
            getString(R.string.group_readings),
            R.drawable.ic_group
        ) { showGroupReadings() }
    }

    /**
     * Builds an item for a plan that is still in progress. It is due only when the plan is not
     * read at your own pace and has a current session that ReadingPlanUtilities reports as due. A
     * missing session yields false through the elvis operator.
     */
    private suspend fun createListItemInfo(
        readingPlan: ReadingPlanDto,
        resourceInfos: Map<String, IResourceInfo>
    ): ReadingPlansListItemInfo {
        return ReadingPlansListItemInfo(
            readingPlan.id,
            readingPlan.title,
            IResourceInfoUtility.getBestTitle(resourceInfos[readingPlan.bestResourceId]),
            resourceInfos[readingPlan.bestResourceId],
            due = !readingPlan.isReadAtYourOwnPace && readingPlan.currentSession?.let {
                with(ReadingPlanUtilities) { it.isDue() }
            } ?: false,
            null,
            group = GroupInfoCache.getGroup(readingPlan.groupId),
            mainAction = { openReading(readingPlan) },
            secondaryAction = null,
            popupActions = buildList {
                // The overview action is always the first entry, for every current plan.
                add(
                    PopupAction(getString(R.string.reading_plan_show_overview)) {
                        showPlanOverview(
                            readingPlan.id,
                            readingPlan.title
                        )
                    }
                )

                // Sharing is not offered for group readings
                if (readingPlan.groupId == null) {
                    add(
                        PopupAction(getString(R.string.share)) {
                            sharePlan(readingPlan.id)
                        }
                    )
                }

                add(
                    PopupAction(getString(R.string.reading_plan_mark_plan_complete)) {
                        // On success it records a significant event for the app rating manager;
                        // the list is not refreshed here. On failure it logs the error, hides the
                        // progress bar and shows an error, but rethrows a cancellation.
                        scope.launch {
                            try {
                                readingPlansRepository.completeReadingPlan(readingPlan.id)
                                CommonLogosServices.getAppRatingManager()
                                    .addSignificantEvent("ReadingMarkRead")
                            } catch (e: Exception) {
                                if (e is CancellationException) {
                                    throw e
                                }
                                Log.e(TAG, "Exception in " + TAG + " " + e.message, e)
                                view.progressBarVisible(false)
                                view.showError()
                            }
                        }
                    }
                )

                add(
                    PopupAction(getString(R.string.reading_plan_send_to_read_later)) {
                        scope.launch {
                            try {
                                TrackerUtility.sendEvent("Reading Now", "Add to Read Later")
                                // Every resource of the plan is added to Read Later before the
                                // plan is deleted. If adding throws, delete is skipped and the
                                // plan stays in the list.
                                val allResourceIds =
                                    with(ReadingPlanUtilities) { readingPlan.allResourceIds }
                                ReadLaterHelper.addToReadLater(allResourceIds)
                                delete(readingPlan.id)
                            } catch (e: Exception) {
                                if (e is CancellationException) {
                                    throw e
                                }
                                Log.e(TAG, "Exception in " + TAG + " " + e.message, e)
                                view.progressBarVisible(false)
                                view.showError()
                            }
                        }
                    }
                )

                add(
                    PopupAction(getString(R.string.reading_plan_stop_reading)) {
                        // Stopping a plan is just a delete, with no tracking event or
                        // confirmation.
                        delete(readingPlan.id)
                    }
                )
            },
            percentComplete = readingPlan.percentCompleted,
            percentCompleteText = readingPlan.percentCompleted.toString() + "%"
        )
    }

    /**
     * Builds an item for a completed plan: never due, with no group, and its main action opens the
     * overview instead of the reading. percentComplete is passed as 0, while the text reads
     * "100%".
     */
    private fun createCompletedListItemInfo(
        readingPlan: ReadingPlanDto,
        resourceInfos: Map<String, IResourceInfo>
    ): ReadingPlansListItemInfo {
        return ReadingPlansListItemInfo(
            readingPlan.id,
            readingPlan.title,
            IResourceInfoUtility.getBestTitle(resourceInfos[readingPlan.bestResourceId]),
            resourceInfos[readingPlan.bestResourceId],
            due = false,
            null,
            group = null,
            mainAction = { showPlanOverview(readingPlan.id, readingPlan.title) },
            secondaryAction = null,
            popupActions = buildList {
                add(
                    PopupAction(getString(R.string.reading_plan_read_again)) {
                        // Read again restarts the plan through the repository only; the view is
                        // not updated from here.
                        restartReadingPlan(readingPlan.id)
                    }
                )

                add(
                    PopupAction(getString(R.string.reading_plan_remove_from_list)) {
                        delete(readingPlan.id)
                    }
                )
            },
            percentComplete = 0,
            percentCompleteText = "100%"
        )
    }

    /**
     * Each navigation helper launches on the main scope, so it can be called safely from click
     * lambdas.
     */
    private fun showGroupReadings() {
        scope.launch {
            view.navigateToGroupReadings()
        }
    }

    /**
     * Shows the reading plan overview page.
     */
    private fun showPlanOverview(readingPlanId: String, readingPlanTitle: String) {
        scope.launch {
            view.navigatePlanOverview(readingPlanId, readingPlanTitle)
        }
    }

    /**
     * Opens the given reading plan, or its overview if the plan can't be loaded.
     */
    fun goToReading(readingPlanId: String, readingPlanTitle: String) {
        // getOrNull turns any repository failure into null, so an error falls back to the overview
        // using the title the caller passed in.
        scope.launch {
            val readingPlanDto: ReadingPlanDto? =
                readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()

            withContext(Dispatchers.Main) {
                if (readingPlanDto != null) {
                    openReading(readingPlanDto)
                } else {
                    view.navigateToReadingPlanOverview(readingPlanId, readingPlanTitle)

                }
            }
        }
    }

    /**
     * Collects the resource ids of the current session's readings. It goes to the overview when
     * there is no session, no readings, or none of those resources is in the catalog. Otherwise it
     * opens the first reading that has a textRange. The catalog check covers the readings as a
     * whole, not the chosen one. For example, with readings A (no range) and B (with range) and
     * only A in the catalog, it still navigates to B.
     */
    internal fun openReading(readingPlan: ReadingPlanDto) {
        scope.launch {
            val resourceIds = readingPlan.currentSession?.readings?.map { it.resourceId }
            val hasResourceId =
                if (resourceIds.isNullOrEmpty()) {
                    false
                } else {
                    libraryCatalog.getResourceInfosForResourceIds(
                        resourceIds,
                        ResourceFieldSet.RESOURCE_ID
                    )
                        .isNotEmpty()
                }

            withContext(Dispatchers.Main) {
                if (hasResourceId) {
                    val readingData =
                        readingPlan.currentSession?.readings?.firstOrNull { it.textRange != null }

                    if (readingData != null) {
                        view.navigateToReading(readingData, readingPlan.id)
                    } else {
                        view.navigateToReadingPlanOverview(readingPlan.id, readingPlan.title)
                    }
                } else {
                    view.navigateToReadingPlanOverview(readingPlan.id, readingPlan.title)
                }
            }
        }
    }

    /**
     * Shows the read-later page.
     */
    private fun showReadLater() {
        scope.launch {
            view.navigateToReadLater()
        }
    }

    /**
     * Dagger assisted factory: the view is supplied when create is called, and the repository,
     * catalog, document manager and settings are injected.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(view: IReadingPlansView): ReadingPlansPresenter
    }
}
