/*
 * Loads, saves and deletes a single prayer for a prayer view. Each method launches on the
 * inherited `scope`, runs the DAO and mapper work inside `withContext(Dispatchers.IO)`, and then
 * folds the returned `Result`. A successful load fills the view and records a history entry, while
 * a successful update or delete calls `notifyChanged` with the list id and the prayer id. Other
 * failures are logged and reported through `view.showError()`, but a `CancellationException` is
 * rethrown so that cancelling the coroutine still works.
 */
package com.solvolio.commonlogos.prayers.presenter

import android.util.Log
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.prayers.model.PrayerMapper
import com.solvolio.commonlogos.prayers.model.PrayersDao
import com.solvolio.commonlogos.prayers.model.Schedule
import com.solvolio.commonlogos.prayers.view.PrayersScreenType
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerView
import com.solvolio.data.history.HistoryRepository
import com.solvolio.workspace.IWorkspaceManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrayerPresenter(
    private val view: IPrayerView,
    private val prayersDao: PrayersDao,
    historyManager: IHistoryManager,
    historyRepository: HistoryRepository,
    workspaceManager: IWorkspaceManager
): PresenterBase(historyManager, historyRepository, workspaceManager){

    /**
     * Converts between stored prayers and `Schedule`, in both directions, for loading and for
     * saving.
     */
    private val mapper = PrayerMapper()
    fun loadPrayer(prayerId: String, prayerListId: String, navigatedFromPrayerListId: String){
        view.progressBarVisible(true)
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // `mapCatching` turns an exception thrown while building the schedule into a
                // failed `Result`, so it ends in the `onFailure` branch. Pairing the prayer with
                // its schedule keeps both for the destructured success branch.
                prayersDao.getPrayer(prayerId, prayerListId).mapCatching { prayer ->
                    prayer to mapper.scheduleFromPrayer(prayer)
                }
            }
            result.fold(onSuccess = { (prayer, schedule) ->
                with(view) {
                    loadPrayer(prayer, schedule)
                    // The spinner turned on above is hidden here on success and in `onFailure` on
                    // error, so either outcome clears it.
                    progressBarVisible(false)
                }
                updateHistory(prayer.title, view.getWorksheetSectionId(),PrayersScreenType.PRAYER, prayerId, prayerListId, navigatedFromPrayerListId)
            }, onFailure = {
                if (it is CancellationException) throw it
                Log.e("PrayerPresenter", "Exception in PrayerPresenter ${it.message}", it)
                view.progressBarVisible(false)
                view.showError()
            }
            )
        }
    }

    fun updatePrayer(
        prayerId: String,
        prayerListId: String,
        title: String,
        notes: String,
        answer: String,
        schedule: Schedule
    ) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // The schedule's frequency is converted on the IO dispatcher along with the write.
                // `isScheduled` is passed to the DAO separately from this converted frequency.
                val freqDto = mapper.frequencyFromSchedule(schedule)
                prayersDao.updatePrayer(prayerId, prayerListId, title, notes, answer, schedule.isScheduled, freqDto)
            }
            result.fold(onSuccess = {
                notifyChanged(prayerListId, prayerId)
            }, onFailure = {
                if (it is CancellationException) throw it
                Log.e("PrayerPresenter", "Exception in PrayerPresenter ${it.message}", it)
                view.showError()
            })
        }
    }

    fun deletePrayer(prayerId: String, prayerListId: String){
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                prayersDao.deletePrayer(prayerId, prayerListId)
            }
            // Like the update, a successful delete passes the list id and the prayer id to
            // `notifyChanged`.
            result.fold(onSuccess = {
                notifyChanged(prayerListId, prayerId)
            }, onFailure = {
                if (it is CancellationException) throw it
                Log.e("PrayerPresenter", "Exception in PrayerPresenter ${it.message}", it)
                view.showError()
            })
        }
    }

    companion object

}
