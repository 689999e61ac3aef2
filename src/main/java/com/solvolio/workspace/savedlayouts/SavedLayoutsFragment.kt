/*
 * Shows the saved layouts as a bottom sheet dialog and hands every list action to
 * SavedLayoutsViewModel, together with the injected dialogs it uses to prompt the user.
 * onCreateDialog sets up the sheet's width, half-expanded start and swipe dismissal. onViewCreated
 * binds the adapter and collects the view model's savedLayouts and closeDialog flows while the
 * view is at least STARTED. Each action launches on the view lifecycle scope, so unfinished
 * prompts are cancelled when the view is destroyed.
 */
package com.solvolio.workspace.savedlayouts

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentSavedLayoutsBinding
import com.solvolio.utility.view.bottomsheet.enableSwipeToDismiss
import com.solvolio.workspace.savedlayouts.dialog.DefaultNewLayoutDialog
import com.solvolio.workspace.savedlayouts.dialog.DeleteLayoutDialog
import com.solvolio.workspace.savedlayouts.dialog.RenameLayoutDialog
import com.solvolio.workspace.savedlayouts.dialog.SaveLayoutDialog
import com.solvolio.workspace.savedlayouts.models.SavedLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A fragment that is a dialog showing all the Saved Layouts.
 */
@AndroidEntryPoint
class SavedLayoutsFragment : Hilt_SavedLayoutsFragment(), SavedLayoutsEventListener {
  internal val viewModel: SavedLayoutsViewModel by viewModels()

  @Inject
  lateinit var saveDialog: SaveLayoutDialog

  @Inject
  lateinit var renameDialog: RenameLayoutDialog

  @Inject
  lateinit var deleteDialog: DeleteLayoutDialog

  /**
   * Makes the sheet fill its parent and binds the saved layouts list.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (view.parent as ViewGroup).updateLayoutParams {
      // The height is set on the sheet's parent container rather than on this fragment's own view.
      height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    val binding = FragmentSavedLayoutsBinding.bind(view)

    val adapter = SavedLayoutsAdapter(this)
    binding.listSavedLayouts.adapter = adapter

    binding.buttonCloseMenu.setOnClickListener { dismiss() }
    binding.buttonNew.apply {
      // One instance per view, built around the button itself and reused on every click.
      val newDialog = DefaultNewLayoutDialog(this)
      setOnClickListener {
        // Launched because the view model's actions suspend while their dialogs wait for input.
        viewLifecycleOwner.lifecycleScope.launch {
          viewModel.createNewLayout(newDialog, renameDialog, saveDialog)
        }
      }
    }

    val savedLayouts = viewModel.savedLayouts

    viewLifecycleOwner.lifecycleScope.launch {
      savedLayouts
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest {
          // The list is hidden when there are no layouts.
          binding.listSavedLayouts.isVisible = !it.isEmpty()
          adapter.submitList(it)
        }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      // Any emission closes the sheet, whatever its value.
      viewModel.closeDialog
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collectLatest { dismiss() }
    }
  }

  /**
   * Configures the bottom sheet to open half expanded and dismiss on swipe.
   */
  @SuppressLint("RestrictedApi")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)

    dialog.window
      ?.setWindowAnimations(R.style.SlideUpDownDialogAnimation)
    (dialog as BottomSheetDialog).behavior.apply {
      maxWidth =
        dialog.context.resources.getDimension(R.dimen.bottom_sheet_max_width).toInt()
      // Fit-to-contents must be off for the half-expanded state to be used as a separate stop.
      isFitToContents = false
      state = BottomSheetBehavior.STATE_HALF_EXPANDED

      // Swiping away calls the fragment's dismiss, so the fragment is removed along with its
      // dialog.
      enableSwipeToDismiss {
        dismiss()
      }
    }

    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.fragment_saved_layouts, container, false)

  override fun openLayout(layout: SavedLayout) {
    viewLifecycleOwner.lifecycleScope.launch {
      // The sheet closes only when opening reports success; saveDialog is passed for any prompt
      // the view model needs.
      if (viewModel.open(layout, saveDialog)) {
        dismiss()
      }
    }
  }

  override fun saveLayout(layout: SavedLayout) {
    viewLifecycleOwner.lifecycleScope.launch {
      // An unsaved layout is first given a name through renameDialog, while a saved one just
      // stores the current workspace.
      when (layout) {
        is SavedLayout.Unsaved -> {
          // First prompt the user for a name for the new layout.
          viewModel.create(layout, renameDialog)
        }
        is SavedLayout.Saved -> viewModel.saveCurrentWorkspace()
      }
    }
  }

  override fun renameLayout(layout: SavedLayout.Saved) {
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.rename(layout, renameDialog)
    }
  }

  override fun duplicateLayout(layout: SavedLayout.Saved) {
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.duplicate(layout, renameDialog)
    }
  }

  override fun deleteLayout(layout: SavedLayout.Saved) {
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.delete(layout, deleteDialog)
    }
  }

  override fun closeOpenLayout() {
    // Called directly, not launched, because this view model call does not suspend.
    viewModel.closeOpenLayout()
  }

  companion object {
    /** Shows the SavedLayouts dialog. */
    fun show(fragmentManager: FragmentManager) {
      // The tag check makes a second call a no-op while the sheet exists; showNow commits at once,
      // so a following check already finds it.
      if (fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
        SavedLayoutsFragment().showNow(fragmentManager, DIALOG_TAG)
      }
    }

    private const val DIALOG_TAG = "SAVED_LAYOUTS_DIALOG"
  }
}
