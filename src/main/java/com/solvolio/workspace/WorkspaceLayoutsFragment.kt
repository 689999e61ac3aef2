/*
 * Shows a toolbar above a child container that holds either the saved-layouts screen or the
 * recently-closed screen, and swaps between them with a slide animation. The displayMode field is
 * the shared state. onCreateView shows the screen for the current mode, and showRecent switches to
 * RECENTLY_CLOSED. Back navigation returns to SAVED_LAYOUTS, or asks the parent to close the
 * modal. toolbar.isEnabled works as a busy flag: navigation and menu clicks disable it, and the
 * slide end, the dialog buttons or a dialog cancel enable it again. The add action opens a naming
 * dialog that saves the current workspace as a layout and then closes.
 */
package com.solvolio.workspace

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.solvolio.commonlogos.R
import com.solvolio.workspace.model.WorkspaceLayoutsManager
import com.solvolio.workspace.model.WorkspaceManager

/**
 * This fragment displays the workspace layouts fragments as a stack of saved layouts and recently
 * closed layouts.
 */
class WorkspaceLayoutsFragment : WorkspaceAnimationFragment(), IWorkspaceLayoutParentFragment {
    companion object {
        @JvmStatic
        fun newInstance(fragmentTitle: String): WorkspaceLayoutsFragment {
            val args = Bundle()
            args.putString("FragmentTitle", fragmentTitle)
            val fragment = WorkspaceLayoutsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Selects which child fragment fills the layout container.
         */
        enum class DisplayMode  {
            SAVED_LAYOUTS, RECENTLY_CLOSED
        }
    }

    private lateinit var toolbar: Toolbar
    /**
     * Set again each time createWorkspaceLayout builds a dialog; saveLayout reads it, so
     * saveLayout can only run after a dialog has been created.
     */
    private lateinit var newWorkspaceLayoutEditText: EditText
    private var fragmentTitle: String? = null

    /**
     * Runs on the dialog's positive button: it saves the current workspace under the typed name,
     * re-enables the toolbar and then asks the parent to close.
     */
    private val saveLayout = DialogInterface.OnClickListener { _, _ ->
        WorkspaceLayoutsManager.saveWorkspaceAsLayout(WorkspaceManager.getCurrentWorkspace(), newWorkspaceLayoutEditText.text.toString())
        toolbar.isEnabled = true
        close()
    }

    // On cancel, only re-enable the toolbar
    private val cancel = DialogInterface.OnClickListener { _, _ -> toolbar.isEnabled = true }

    /**
     * Can be set before the view is created to choose the first screen; it is also updated by
     * showRecent and by back navigation.
     */
    var displayMode: DisplayMode = DisplayMode.SAVED_LAYOUTS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.workspace_layout, container, false)
        toolbar = view.findViewById(R.id.toolbar)
        // The isEnabled check drops repeat taps while a slide or dialog is in progress, because
        // the toolbar stays disabled until something re-enables it.
        toolbar.setNavigationOnClickListener {
            if (toolbar.isEnabled) {
                toolbar.isEnabled = false
                goToPreviousScreen()
            }
        }
        // requireArguments throws if no arguments were set, so instances are expected to come from
        // newInstance.
        fragmentTitle = requireArguments().getString("FragmentTitle", "")
        setUpToolbar(fragmentTitle)
        // At creation the container is empty, so this first screen takes the slide-from-right path
        // in replaceFragment.
        goToScreen(displayMode)
        return view
    }

    override fun closeModal() {
        close()
    }

    override fun goToPrevious() {
        goToPreviousScreen()
    }

    override fun updateToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun showRecent() {
        displayMode = DisplayMode.RECENTLY_CLOSED
        goToScreen(displayMode)
    }

    private fun goToScreen(mode: DisplayMode) {
        when (mode) {
            DisplayMode.SAVED_LAYOUTS -> replaceFragment(savedFragment())
            DisplayMode.RECENTLY_CLOSED -> replaceFragment(recentFragment())
        }
    }

    /**
     * Nothing happens when the parent fragment is missing or does not implement
     * IWorkspaceParentFragment.
     */
    private fun close() {
        val parentFragment = parentFragment
        if (parentFragment is IWorkspaceParentFragment) {
            val iWorkspaceParentFragment = parentFragment as IWorkspaceParentFragment
            iWorkspaceParentFragment.closeModal()
        }
    }

    /**
     * Recently-closed is a sub-screen of saved layouts: back from it returns to saved, and back
     * from saved closes the whole modal.
     */
    private fun goToPreviousScreen() {
        when (displayMode) {
            DisplayMode.SAVED_LAYOUTS -> close()
            DisplayMode.RECENTLY_CLOSED -> {
                displayMode = DisplayMode.SAVED_LAYOUTS
                goToScreen(displayMode)
            }
        }
    }

    private fun replaceFragment(fragment: WorkspaceSlideAnimationFragment) {
        val slideAnimator = AnimatorSet()
        // A dummy 0→1 animator gives the set a builder, so the translation animator can be
        // attached later once the new view exists.
        val slideAnimatorTransitionBuilder = slideAnimator.play(ValueAnimator.ofInt(0, 1))
        // Keeps the toolbar disabled for the length of the slide.
        slideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                toolbar.isEnabled = false
            }

            override fun onAnimationEnd(animator: Animator) {
                toolbar.isEnabled = true
            }
        })
        val fm = childFragmentManager
        val currentFragment = fm.findFragmentById(R.id.layout_fragment_container)
        // Slide in direction will depend on which direction and which fragment is about to appear
        val slideInLeft = currentFragment == null
        // The slide is built and started only inside this callback, where requireView() is called
        // on both this fragment and the new one.
        fragment.onVisible {
            // Slide the new fragment in from the side matching the navigation direction
            val width = requireView().width.toFloat()
            val startX = if (slideInLeft) width else -width
            slideAnimatorTransitionBuilder.with(ObjectAnimator.ofFloat(fragment.requireView(), View.TRANSLATION_X, startX, 0f))
            slideAnimator.start()
        }
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.replace(R.id.layout_fragment_container, fragment)
        fragmentTransaction.commit()
    }

    private fun savedFragment(): WorkspaceSlideAnimationFragment {
        return WorkspaceLayoutsSavedFragment.newInstance(getString(R.string.workspace_layout_title))
    }

    private fun recentFragment(): WorkspaceSlideAnimationFragment {
        return WorkspaceLayoutsRecentFragment.newInstance(getString(R.string.workspace_layout_recent_title))
    }

    private fun setUpToolbar(title: String?) {
        toolbar.title = title
        val menu = toolbar.menu
        menu.clear()
        // Clearing the menu first stops repeated setup from adding the inflated items twice.
        val inflater = MenuInflater(context)
        inflater.inflate(R.menu.workspace_layout_toolbar, menu)
        toolbar.setOnMenuItemClickListener { item ->
            if (toolbar.isEnabled) {
                toolbar.isEnabled = false
                when (item.itemId) {
                    R.id.add_workspace -> createWorkspaceLayout()
                }
            }
            // Returning true marks every menu click as handled.
            true
        }
    }

    private fun createWorkspaceLayout() {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent because the dialog supplies the container through setView.
        val view = layoutInflater.inflate(R.layout.workspace_popup, null)
        newWorkspaceLayoutEditText = view.findViewById(R.id.layout_name)
        val message = context?.resources?.getString(R.string.workspace_layout_save_open_tabs)
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.workspace_layout_new_title)
            .setMessage(message)
            .setView(view)
            .setPositiveButton(R.string.workspace_layout_save, saveLayout)
            .setNegativeButton(R.string.workspace_layout_cancel, cancel)
        val layoutNamePopup = builder.create()
        // AlertDialog creates its buttons only when shown, so getButton below must come after
        // show().
        layoutNamePopup.show()
        // Covers dismissal by back press or an outside tap; the cancel listener covers only the
        // negative button.
        layoutNamePopup.setOnCancelListener { toolbar.isEnabled = true }
        // Disable "save" button until the user enters something
        layoutNamePopup.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        newWorkspaceLayoutEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // An empty field ("") disables save and any character ("a") enables it; a name made
            // only of spaces also counts as non-empty.
            override fun afterTextChanged(s: Editable?) {
                layoutNamePopup.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = !s.isNullOrEmpty()
            }
        })
    }
}
