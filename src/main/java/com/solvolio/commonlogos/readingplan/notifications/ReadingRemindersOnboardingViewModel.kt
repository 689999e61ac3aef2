/*
 * Backs the onboarding screen's set-up and dismiss buttons. Both emit on dismissEvent, which the
 * screen collects to close itself. Set-up first loads reading plans on the IO dispatcher, then
 * dismisses and opens either the single plan or the reading plan manager.
 */
package com.solvolio.commonlogos.readingplan.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ReadingPlanManagerAppCommand

import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ReadingRemindersOnboardingViewModel(
    val readingPlansRepository: ReadingPlansRepository,
    private val readingPlanManagerAppCommand: Provider<ReadingPlanManagerAppCommand>,
    @param:IODispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * A buffer of one lets emit finish without waiting for a slow collector. There is no replay,
     * so an event emitted with no collector is lost.
     */
    private val _dismissEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val dismissEvent: SharedFlow<Unit> = _dismissEvent.asSharedFlow()

    fun onSetUpClicked() {
        viewModelScope.launch(Dispatchers.Main) {
            val readingPlans = withContext(ioDispatcher) {
                readingPlansRepository.getReadingPlans()
            }

            // Dismissal follows the load, and it still happens when the load fails.
            _dismissEvent.emit(Unit)

            //open the plan directly if there is exactly one, otherwise the reading plan manager
            val readingPlan = readingPlans.getOrNull()?.singleOrNull()
            // A failed load, no plans or several plans all give null here and fall through to the
            // manager. For example, two plans open the manager.
            if(readingPlan != null){
                ReadingPlanAppCommand(
                    screen = "READING_PLAN_DOCUMENT",
                    readingPlanId = readingPlan.id,
                    readingPlanTitle = readingPlan.title
                ).execute()
            } else {
                // The provider supplies the manager command only when this branch is taken.
                readingPlanManagerAppCommand.get().execute()
            }
        }
    }

    fun onDismissClicked() {
        viewModelScope.launch {
            _dismissEvent.emit(Unit)
        }
    }
}
