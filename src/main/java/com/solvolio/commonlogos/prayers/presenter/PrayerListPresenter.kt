/*
 * Loads prayer lists into a list view and carries out actions on single prayers, working through
 * the DAO. Each action launches a coroutine on the inherited scope, runs the DAO call on the IO
 * dispatcher, and handles the returned Result after withContext resumes back on the scope's own
 * dispatcher. On success the presenter fills the view, records history or calls notifyChanged. On
 * failure it logs and calls showError, except that a CancellationException is rethrown.
 */
package com.solvolio.commonlogos.prayers.presenter

import android.util.Log
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.prayers.model.PrayersDao
import com.solvolio.commonlogos.prayers.model.TODAYS_PRAYERS_ID
import com.solvolio.commonlogos.prayers.model.TodaysPrayerListManager
import com.solvolio.commonlogos.prayers.model.isTodaysPrayers
import com.solvolio.commonlogos.prayers.view.PrayersScreenType
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView
import com.solvolio.data.history.HistoryRepository
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Only the view, DAO and today's-list manager are kept here; the history, repository and workspace
 * managers go straight to PresenterBase.
 */
class PrayerListPresenter(
    private val view: IPrayerListView,
    private val prayersDao: PrayersDao,
    private val todaysPrayerListManager: TodaysPrayerListManager,
    historyManager: IHistoryManager,
    historyRepository: HistoryRepository,
    workspaceManager: IWorkspaceManager
) : PresenterBase(historyManager, historyRepository, workspaceManager) {

    fun loadPrayerList(id: String) {
        // The bar is turned on before the coroutine starts, so both the success and failure
        // branches below must turn it off again.
        view.progressBarVisible(true)
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // Any other id is read as one stored list; only this exact id builds a list from
                // every stored list through the today's-list manager.
                val requestedPrayerList = if (id != TODAYS_PRAYERS_ID) {
                    prayersDao.getPrayerList(id)
                } else {
                    // Today's prayers selected; build them from all prayer lists
                    prayersDao.getPrayerLists().map { todaysPrayerListManager.getTodaysPrayerList(it) }
                }
                // Result.map changes only a success value, so a failed DAO read skips sorting and
                // reaches onFailure unchanged. Lowercasing makes titles "beta" and "Alpha" sort as
                // "Alpha" then "beta".
                requestedPrayerList.map { prayerList ->
                    prayerList.copy(prayers = prayerList.prayers.sortedBy {
                        it.title.lowercase() // Sort prayers case insensitive
                    })
                }
            }
            // Progress is hidden and history recorded only after the view has the list, using the
            // loaded list's own title and id rather than the requested id.
            result.onSuccess { prayerList ->
                view.loadPrayerList(prayerList)
                view.progressBarVisible(false)
                updateHistory(prayerList.title, view.getWorksheetSectionId(), PrayersScreenType.PRAYER_LIST, prayerList.id)
            }.onFailure {
                // A Result can hold a CancellationException; rethrowing it ends the cancelled
                // coroutine instead of showing an error for it.
                if (it is CancellationException) {
                    throw it
                }
                Log.e(TAG, "Exception in $TAG " + it.message, it)
                view.progressBarVisible(false)
                view.showError()
            }
        }
    }

    /**
     * Unlike loading, this shows no progress bar, and on success it notifies with the list id
     * alone because no single prayer changed.
     */
    fun updatePrayerListTitle(prayerListId: String, title: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                prayersDao.updatePrayerListTitle(prayerListId, title)
            }
            result.onSuccess {
                notifyChanged(prayerListId)
            }.onFailure {
                if (it is CancellationException) {
                    throw it
                }
                Log.e(TAG, "Exception in $TAG " + it.message, it)
                view.showError()
            }
        }
    }

    // Delegate to deletion confirmation view
    fun deletePrayerRequested(prayerId: String, prayerListId: String) {
        view.deletePrayerRequested(prayerId, prayerListId)
    }

    // User has confirmed deletion
    fun deletePrayer(prayerId: String, prayerListId: String) {
        // Runs only after the view confirms, and passes both ids to notifyChanged so the changed
        // list and prayer are named.
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                prayersDao.deletePrayer(prayerId, prayerListId)
            }
            result.onSuccess {
                notifyChanged(prayerListId, prayerId)
            }.onFailure {
                if (it is CancellationException) {
                    throw it
                }
                Log.e(TAG, "Exception in $TAG " + it.message, it)
                view.showError()
            }
        }
    }

    /**
     * Follows the same launch, IO, notify pattern as deletion, with only the DAO call differing.
     */
    fun prayPrayer(prayerId: String, prayerListId: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                prayersDao.prayPrayer(prayerId, prayerListId)
            }
            result.onSuccess {
                notifyChanged(prayerListId, prayerId)
            }.onFailure {
                if (it is CancellationException) {
                    throw it
                }
                Log.e(TAG, "Exception in $TAG " + it.message, it)
                view.showError()
            }
        }
    }

    /**
     * Like prayPrayer, a failure here only logs and shows an error; no state is rolled back.
     */
    fun answerPrayer(prayerId: String, prayerListId: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                prayersDao.answerPrayer(prayerId, prayerListId)
            }
            result.onSuccess {
                notifyChanged(prayerListId, prayerId)
            }.onFailure {
                if (it is CancellationException) {
                    throw it
                }
                Log.e(TAG, "Exception in $TAG " + it.message, it)
                view.showError()
            }
        }
    }

    /**
     * The dialog receives the resolved list's id and title, which for Today's Prayers is the last
     * used list, not fromPrayerListId.
     */
    fun newPrayerRequested(fromPrayerListId: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                if (!isTodaysPrayers(fromPrayerListId)) {
                    prayersDao.getPrayerList(fromPrayerListId)
                } else {
                    // User is trying to add a new prayer to Today's Prayers. Access the last used prayer list
                    prayersDao.getLastUsedPrayerList()
                }
            }
            result.onSuccess {
                view.showNewPrayerDialog(it.id, it.title)
            }.onFailure {
                if (it is CancellationException) {
                    throw it
                }
                Log.e(TAG, "Exception in $TAG " + it.message, it)
                view.showError()
            }
        }
    }

    companion object {
        /**
         * Log tag used in every failure branch above.
         */
        private const val TAG = "PrayerListPresenter"
    }
}
