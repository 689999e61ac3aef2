/*
 * Backs the add-prayer screen: it adds a prayer to a list and builds the data for the list
 * chooser. Each action launches on the presenter's scope, runs the DAO call on the IO dispatcher,
 * and then handles the Result on the launching context. On success it notifies the change or opens
 * the dialog. On failure it logs the error and shows it in the view, except that cancellation is
 * rethrown so the coroutine ends instead of reporting an error.
 */
package com.solvolio.commonlogos.prayers.presenter

import android.util.Log
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.prayers.model.PrayerMapper
import com.solvolio.commonlogos.prayers.model.PrayersDao
import com.solvolio.commonlogos.prayers.model.Schedule
import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView
import com.solvolio.data.history.HistoryRepository
import com.solvolio.workspace.IWorkspaceManager
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddPrayerPresenter(
    private val view: IAddPrayerView,
    private val prayersDao: PrayersDao,
    historyManager: IHistoryManager,
    historyRepository: HistoryRepository,
    workspaceManager: IWorkspaceManager,
) : PresenterBase(
    historyManager = historyManager,
    historyRepository = historyRepository,
    workspaceManager = workspaceManager,
) {
    /**
     * Turns a Schedule into the frequency value that the DAO stores next to the isScheduled flag.
     */
    private val prayerMapper = PrayerMapper()

    fun addPrayer(prayerListId: String, title: String, notes: String, schedule: Schedule) {
        scope.launch {
            // Only the DAO call runs on IO; the view calls in fold below run back on the context
            // the coroutine was launched in.
            val result = withContext(Dispatchers.IO) {
                prayersDao.addPrayer(
                    prayerListId,
                    title,
                    notes,
                    schedule.isScheduled,
                    prayerMapper.frequencyFromSchedule(schedule)
                )
            }
            // On success only the changed list id is passed to notifyChanged, and the prayer the
            // DAO returns is not used.
            result.fold(
                onSuccess = {
                    notifyChanged(prayerListId)
                },
                onFailure = { e ->
                    if (e is CancellationException) {
                        // Rethrowing lets a cancelled coroutine stop normally instead of being
                        // shown to the user as an error.
                        throw e
                    }
                    Log.e("AddPrayerPresenter", "Exception in AddPrayerPresenter " + e.message, e)
                    view.showError()
                }
            )
        }
    }

    fun selectPrayerListRequested(currentPrayerListId: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // Result.map changes only a success, so a DAO failure passes through unchanged to
                // onFailure below.
                prayersDao.getPrayerLists()
                    .map {
                        // Titles are compared in lowercase with Locale.ROOT, so order ignores case
                        // and the device locale: "beta", "Alpha", "charlie" sort as Alpha, beta,
                        // charlie.
                        val prayerListsSorted = it.sortedBy { prayerList -> prayerList.title.lowercase(Locale.ROOT) }
                        // The second value is the current list's position in the sorted order, or
                        // -1 if no list has that id.
                        Pair(
                            prayerListsSorted,
                            prayerListsSorted.indexOfFirst { prayerList -> prayerList.id == currentPrayerListId }
                        )
                    }
            }
            result.fold(
                onSuccess = { prayerListsSorted ->
                    view.showSelectPrayerListDialog(prayerListsSorted.first, prayerListsSorted.second)
                },
                onFailure = { e ->
                    if (e is CancellationException) {
                        throw e
                    }
                    Log.e("AddPrayerPresenter", "Exception in AddPrayerPresenter " + e.message, e)
                    view.showError()
                }
            )
        }
    }

    companion object
}
