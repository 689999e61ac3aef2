/*
 * Shows a placeholder for a worksheet section, whose ID comes from the fragment arguments, and
 * acts as a drag target. Tapping the placeholder asks the workspace manager to change that
 * section's resource. Its close button removes the section. The button is hidden while the manager
 * counts one or fewer sections, and this is rechecked on every position change reported for the
 * ID.
 */
package com.solvolio.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.databinding.EmptyWorksheetBinding
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.dragdrop.DragTarget
import com.solvolio.workspace.model.IWorksheetSectionPositionChangeObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EmptyWorksheetFragment : Hilt_EmptyWorksheetFragment(), DragTarget {

    @Inject
    lateinit var workspaceManager: IWorkspaceManager
    @Inject lateinit var sectionChangeObserver: IWorksheetSectionPositionChangeObserver

    private var binding: EmptyWorksheetBinding? = null
    @Inject lateinit var screenNavigator: ScreenNavigator
    private lateinit var worksheetSectionId: String

    private var sectionSubscription: Subscription? = null

    /**
     * Receives the root view once the view lifecycle scope runs the emit, and stays null before
     * then.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)
    override val dragShadowView get() = view

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EmptyWorksheetBinding.inflate(inflater, container, false)
        this.binding = binding

        viewLifecycleOwner.lifecycleScope.launch {
            dragTouchTarget.emit(binding.root)
        }

        // Must be read before the visibility check and the subscription that use it, and a missing
        // argument throws.
        worksheetSectionId = requireArguments().getString(ARG_WORKSHEET_SECTION_ID)!!
        updateCloseVisibility()

        // Kept so that onDestroyView can end the callback along with the view.
        sectionSubscription = sectionChangeObserver.subscribe(worksheetSectionId) {
            updateCloseVisibility()
        }

        binding.root.setOnClickListener {
            workspaceManager.changeResource(worksheetSectionId)
        }

        binding.close.setOnClickListener {
            workspaceManager.removeWorksheetSection(worksheetSectionId)
        }

        return binding.root
    }

    override fun onDestroyView() {
        sectionSubscription?.unsubscribe()
        sectionSubscription = null

        binding = null
        super.onDestroyView()
    }

    private fun updateCloseVisibility() {
        // Returns quietly after the view is destroyed, when binding is null.
        val closeButton = binding?.close ?: return
        closeButton.visibility =
            if (workspaceManager.getNumberOfWorksheetSections(worksheetSectionId) <= 1)
                View.GONE
            else
                View.VISIBLE
    }

    companion object {
        private const val ARG_WORKSHEET_SECTION_ID = "WorksheetSectionId"

        /**
         * Use this factory so that the section ID lands in the arguments, which onCreateView
         * requires.
         */
        fun newInstance(worksheetSectionId: String) = EmptyWorksheetFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_WORKSHEET_SECTION_ID, worksheetSectionId)
            }
        }
    }
}
