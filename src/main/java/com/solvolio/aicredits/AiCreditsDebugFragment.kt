/*
 * Debug screen for AI credits usage, with labels set in code rather than the layout. "Check usage"
 * forces a repository refresh. The date picker stores a reset date in resetDate, a fragment field
 * that outlives view recreation. "Set usage" sends the typed percentage and that date to
 * debugSetUsage. The current usage is collected from creditsUsed while the view is at least
 * STARTED.
 */
package com.solvolio.aicredits

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.AiCreditsDebugFragmentBinding
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Development tools screen that shows the AI credits usage, fetches it again, and sets a usage
 * percentage and reset date by hand.
 */
@AndroidEntryPoint
class AiCreditsDebugFragment : Hilt_AiCreditsDebugFragment() {

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var aiCreditsRepository: IAiCreditsRepository

    // The reset date to set; null sets usage without one.
    private var resetDate: Date? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the container only supplies layout parameters, and the
        // fragment manager adds the view.
        return inflater.inflate(R.layout.ai_credits_debug_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = AiCreditsDebugFragmentBinding.bind(view)

        binding.appBar.toolbar.apply {
            title = "AI Credits"
            setNavigationOnClickListener { screenNavigator.goBack() }
        }

        binding.currentUsageTitle.text = "Current usage"
        binding.percentageUsedTitle.text = "Percentage used"
        binding.percentageUsed.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.checkUsage.text = "Check usage"
        binding.setDate.text = "Set usage"
        // Fills the reset-date label from the current field, so a date chosen before the view was
        // recreated still shows.
        showResetDate(binding)

        binding.checkUsage.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { aiCreditsRepository.updateAiUsage(forceUpdateNow = true) }
        }

        binding.resetDate.setOnClickListener {
            // The picker opens on the chosen date if there is one, otherwise on today.
            val calendar = Calendar.getInstance().apply { resetDate?.let { time = it } }
            // Only year, month and day are set on a fresh Calendar, so the picked date keeps the
            // current time of day. Month is zero-based in both the picker and Calendar, so it
            // passes through unchanged.
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    resetDate = Calendar.getInstance().apply { set(year, month, dayOfMonth) }.time
                    showResetDate(binding)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        binding.setDate.setOnClickListener {
            // Text that is not a number sets nothing.
            val percentageUsed = binding.percentageUsed.text.toString().toDoubleOrNull() ?: return@setOnClickListener
            // Read before launching, so the coroutine sends the date as it was at the tap even if
            // a later pick changes the field.
            val date = resetDate
            viewLifecycleOwner.lifecycleScope.launch { aiCreditsRepository.debugSetUsage(percentageUsed, date) }
        }

        val lifecycleOwner = viewLifecycleOwner
        // flowWithLifecycle stops collecting below STARTED and restarts on return; a null usage
        // shows "Unknown" and an empty reset date.
        lifecycleOwner.lifecycleScope.launch {
            aiCreditsRepository.creditsUsed
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { usage ->
                    binding.currentUsagePercent.text = usage?.let { "${it.percentageUsedDisplay()}%" } ?: "Unknown"
                    binding.currentUsageResetDate.text = usage?.friendlyDate.orEmpty()
                }
        }
    }

    private fun showResetDate(binding: AiCreditsDebugFragmentBinding) {
        // The date is shown through Date.toString, in the default time zone.
        binding.resetDate.text = resetDate?.let { "Reset date: $it" } ?: "Reset date: none (tap to choose)"
    }
}
