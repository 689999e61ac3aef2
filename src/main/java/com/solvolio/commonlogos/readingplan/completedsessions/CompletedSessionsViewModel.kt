/*
 * Loads one reading plan and publishes only its sessions already marked read, or a failure,
 * through a state flow that stays null until the first load ends. It also checks whether a
 * session's first reading is licensed in the library catalog. Read-state changes are written back
 * to the repository, and each one records an app-rating event.
 */
package com.solvolio.commonlogos.readingplan.completedsessions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.ILibraryCatalog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CompletedSessionsViewModel(
    private val readingPlansRepository: ReadingPlansRepository,
    private val libraryCatalog: ILibraryCatalog
) : ViewModel() {
    private val _completedSessions = MutableStateFlow<Result<List<ReadingSessionDto>>?>(null)
    val completedSessions: StateFlow<Result<List<ReadingSessionDto>>?> = _completedSessions
    private val _isLoading = MutableStateFlow(false)

    /**
     * Set after every load, and set to null when the fetch fails, so it holds the plan from the
     * most recent load.
     */
    var readingPlan: ReadingPlanDto? = null

    fun showReadingPlan(readingPlanId: String) {
        _isLoading.value = true
        viewModelScope.launch {
            val result = readingPlansRepository.getReadingPlan(readingPlanId)
            val newReadingPlan = result.getOrNull()
            readingPlan = newReadingPlan
            // A failed fetch passes on its own exception. A missing plan, or one with no sessions,
            // gets an IllegalStateException instead.
            if (newReadingPlan == null || newReadingPlan.sessions.isEmpty()){
                _completedSessions.value = Result.failure<List<ReadingSessionDto>>(
                    result.exceptionOrNull() ?: IllegalStateException("Reading plan has no sessions")
                )
            } else {
                // A plan whose sessions are all unread still succeeds, with an empty list.
                val sessions = newReadingPlan.sessions.filter { it.isRead }
                _completedSessions.value = Result.success(sessions)
            }
            _isLoading.value = false
        }
    }

    suspend fun canReadSession(session: ReadingSessionDto): Boolean{
        // Only the first reading's resource decides. A session with no readings, or whose first
        // reading has no resource id, is reported as not readable.
        val resource = session.readings.firstOrNull()?.resourceId
        if (resource != null){
            return libraryCatalog.isLicensed(resource)
        }
        return false
    }

    fun markAsRead(session: ReadingSessionDto, isRead: Boolean) {
        viewModelScope.launch {
            readingPlansRepository.markSessionAsRead(session.readingPlanId, session.id, isRead)
            CommonLogosServices.getAppRatingManager().addSignificantEvent("ReadingMarkRead")
        }
    }
}
