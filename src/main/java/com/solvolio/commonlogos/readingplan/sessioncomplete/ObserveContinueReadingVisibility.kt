/*
 * Shows the continue-reading button only while the latest ReadingSessionDto from the flow is
 * non-null. The flow is collected only while the owner's lifecycle is at least minActiveState.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.ReadingPlanSessionCompleteBinding
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun SessionCompleteFragment.observeContinueReadingVisibility(
    flow: Flow<ReadingSessionDto?>,
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    binding: ReadingPlanSessionCompleteBinding
) {
    flow.flowWithLifecycle(owner.lifecycle, minActiveState).collectLatest { sessionDto ->
        val display = if (sessionDto != null) View.VISIBLE else View.GONE
        binding.buttonContinueReading.visibility = display
    }
}
