/*
 * Drives the prayer lists screen. Each public method launches a coroutine on the inherited scope,
 * runs a PrayersDao or GroupInfoCache call on Dispatchers.IO, then updates the view after
 * withContext returns to the launching context. Loading splits the lists into today's list,
 * private lists and group lists, then calls updateHistory. Adding and deleting pass the affected
 * list id to notifyChanged. Failures other than cancellation are logged and shown as an error.
 */
package com.solvolio.commonlogos.prayers.presenter

import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.prayers.model.PrayersDao
import com.solvolio.commonlogos.prayers.model.TodaysPrayerListManager
import com.solvolio.commonlogos.prayers.view.PrayersScreenType
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView
import com.solvolio.data.history.HistoryRepository
import com.solvolio.utility.group.GroupInfoCache
import com.solvolio.workspace.IWorkspaceManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The last three constructor parameters are not kept as fields; they are handed only to
 * PresenterBase.
 */
class PrayerListsPresenter(
    private val view: IPrayerListsView,
    private val prayersDao: PrayersDao,
    private val todaysPrayerListManager: TodaysPrayerListManager,
    historyManager: IHistoryManager,
    historyRepository: HistoryRepository,
    workspaceManager: IWorkspaceManager,
) :
    PresenterBase(historyManager, historyRepository, workspaceManager) {

    fun loadPrayerLists() {
        // The bar is shown before the coroutine starts, and both the success and the failure
        // branch hide it again.
        view.progressBarVisible(true)
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // Result.map runs this lambda only on success. An exception thrown inside it is
                // not turned into a failure Result, so it never reaches onFailure.
                prayersDao.getPrayerLists().map { prayerLists ->
                    val sortedPrayerLists = prayerLists.sortedBy { it.title.lowercase() }
                    // Today's list is chosen from the already sorted lists.
                    val todaysPrayerList = todaysPrayerListManager.getTodaysPrayerList(sortedPrayerLists)
                    // Lists without a group are private; the rest belong to groups
                    val privatePrayerLists = sortedPrayerLists.filter { it.groupId.isNullOrEmpty() }
                    // Null and empty group ids both count as no group, so each list lands in
                    // exactly one of the two results.
                    val groupPrayerLists = sortedPrayerLists.filter { !it.groupId.isNullOrEmpty() }
                    Triple(todaysPrayerList, privatePrayerLists, groupPrayerLists)
                }
            }
            result.fold(
                onSuccess = { (todaysPrayerList, privatePrayerLists, groupPrayerLists) ->
                    view.loadTodaysPrayersList(todaysPrayerList)
                    view.loadPrivatePrayerLists(privatePrayerLists)
                    view.loadGroupPrayerLists(groupPrayerLists)
                    view.progressBarVisible(false)
                    updateHistory(
                        getString(R.string.prayers_feature_title),
                        view.getWorksheetSectionId(),
                        PrayersScreenType.PRAYER_LISTS
                    )
                },
                onFailure = { exception ->
                    if (exception is CancellationException) {
                        // Cancellation is rethrown rather than logged, so a cancelled scope ends
                        // the coroutine without showing an error.
                        throw exception
                    }
                    Log.e(
                        TAG,
                        "Exception in $TAG ${exception.message}",
                        exception
                    )
                    view.progressBarVisible(false)
                    view.showError()
                }
            )
        }
    }

    fun addPrayerList(title: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                prayersDao.addPrayerList(title)
            }
            result.fold(
                onSuccess = { prayerList ->
                    prayerList?.let {
                        // A null list from the DAO notifies nothing. A returned list with a null
                        // id throws here.
                        notifyChanged(prayerList.id!!)
                    }
                },
                onFailure = { exception ->
                    if (exception is CancellationException) {
                        throw exception
                    }
                    Log.e(
                        TAG,
                        "Exception in $TAG ${exception.message}",
                        exception
                    )
                    view.showError()
                }
            )
        }
    }

    fun deletePrayerList(prayerListId: String) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                // The success value is ignored; the id passed in is what notifyChanged receives.
                prayersDao.deletePrayerList(prayerListId)
            }
            result.fold(
                onSuccess = {
                    notifyChanged(prayerListId)
                },
                onFailure = { exception ->
                    if (exception is CancellationException) {
                        throw exception
                    }
                    Log.e(
                        TAG,
                        "Exception in $TAG ${exception.message}",
                        exception
                    )
                    view.showError()
                }
            )
        }
    }

    fun fetchGroupName(groupId: String, useName: (String) -> Unit) {
        scope.launch {
            val groupName = withContext(Dispatchers.IO) {
                GroupInfoCache.getGroupName(groupId)
            }
            // When no name is found, the callback is never called. When a name is found, the
            // callback runs back in the launching context, not on the IO dispatcher.
            groupName?.let { useName(it) }
        }
    }

    companion object {
        private const val TAG = "PrayerListsPresenter"
    }
}
