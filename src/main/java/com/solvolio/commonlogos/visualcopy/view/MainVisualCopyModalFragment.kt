/*
 * Hosts the visual copy modal: it builds a VisualCopyData from the screen arguments, exposes it
 * and the toolbar to child fragments, and switches one container between the media list and a
 * media item view. The list is added without a back-stack entry. Each item view replaces it and is
 * pushed under the name "MediaItemFragment", so popping that entry brings the list back. Back
 * navigation first unwinds that child stack and only then leaves the screen through the navigator.
 */
package com.solvolio.commonlogos.visualcopy.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.visualcopy.model.VisualCopyData
import com.solvolio.commonlogos.visualcopy.viewinterface.IVisualCopyParentFragment
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainVisualCopyModalFragment : Hilt_MainVisualCopyModalFragment(), IVisualCopyParentFragment {
    @Inject
    lateinit var screenNavigator: ScreenNavigator
    /**
     * Set in onCreateView, so getData and getToolbar throw UninitializedPropertyAccessException if
     * called before the view exists.
     */
    private lateinit var visualCopyData: VisualCopyData
    override fun getData(): VisualCopyData = visualCopyData
    lateinit var toolbarView: Toolbar
    override fun getToolbar(): Toolbar = toolbarView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.visual_copy_main, container, false)
        // requireArguments throws if the fragment was created without an arguments bundle.
        val screen = VisualCopyScreen.fromArgs(requireArguments())
        visualCopyData = VisualCopyData(
            id = screen.resourceId,
            selectedText = screen.selectedText,
            serialRef = screen.dataTypeReference,
            isBible = screen.isBible
        )
        toolbarView = view.findViewById(R.id.toolbar)
        toolbarView.setNavigationOnClickListener {
            goBack()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a configuration change the fragment manager restores the child fragment itself, so
        // the list is added only when the container is empty, which avoids a second list on top.
        if (childFragmentManager.findFragmentById(R.id.visual_copy_fragment_container) == null) {
            goToMediaList()
        }
    }

    override fun goBack(): Boolean {
        // Returns true when back was handled inside the modal; otherwise the result comes from the
        // navigator.
        return if (childFragmentManager.backStackEntryCount > 0) {
            goToMediaList()
            true
        } else {
            screenNavigator.goBack()
        }
    }

    override fun goToMediaItem() {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.visual_copy_fragment_container,
                MediaItemFragment.newInstance("MediaItemFragment")
            )
            .addToBackStack("MediaItemFragment")
            .commit()
    }

    override fun goToMediaList() {
        val numBackStack = childFragmentManager.backStackEntryCount
        if (numBackStack > 0) {
            val backEntry = childFragmentManager.getBackStackEntryAt(numBackStack - 1)
            val lastTransactionName = backEntry.name
            // Only item views are pushed under this name, so popping it shows the list beneath;
            // popBackStackImmediate runs the pop synchronously before returning.
            if (lastTransactionName == "MediaItemFragment") {
                childFragmentManager.popBackStackImmediate()
                return
            }
        }
        childFragmentManager.beginTransaction()
            .add(
                R.id.visual_copy_fragment_container,
                MediaListFragment.newInstance("MediaListFragment")
            )
            .commit()
    }

    companion object
}
