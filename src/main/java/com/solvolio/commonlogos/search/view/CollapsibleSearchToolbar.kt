/*
 * Folds a search toolbar's settings row up into the query row when workspace controls are hidden
 * and unfolds it below the query row when they show. It also pads the container's bottom by the
 * content inset unless the worksheet section is on top. The object registers itself as a lifecycle
 * observer when constructed. In onCreate it collects the controller's control-animation flow and
 * the bottom-inset flow in the owner's lifecycleScope, applies the current state once, and
 * re-applies it on each section position change. Position subscriptions are held in a list and
 * released in onDestroy.
 */
package com.solvolio.commonlogos.search.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility.dp
import com.solvolio.core.android.PathInterpolatorCompatUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.utility.view.wireBackForwardNavigation
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CollapsibleSearchToolbar(
    private val container: ConstraintLayout,
    private val toolbar: ConstraintLayout,
    private val clickableCollapseBackground: View,
    private val backButton: ImageView,
    private val forwardButton: ImageView,
    private val worksheetSectionId: String,
    private val contentInsetsViewModel: ContentInsetsViewModel
) : DefaultLifecycleObserver {
    // Set before the init block, as addObserver may run onCreate at once.
    private val subscriptions: MutableList<Subscription> = mutableListOf()

    init {
        // If the container has no view-tree lifecycle owner yet, nothing is observed and none of
        // the setup below runs.
        container.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The flow collectors start only when the workspace control service is a
        // WorkspaceController.
        LogosServices.getWorkspaceControlService(ContextUtility.getActivity(container.context)).let {manager ->
            if (manager is WorkspaceController) {
                owner.lifecycleScope.launch {
                    manager.isAnimatingToShowControls.collectLatest {
                        toolbar.requestLayout()
                        // The flag tells whether controls are animating in, so true expands the
                        // toolbar and false collapses it, with animation.
                        collapseToolbar(!it)
                    }
                }
                owner.lifecycleScope.launch {
                    contentInsetsViewModel.contentBottomInset.collectLatest {
                        // The inset value itself is read inside adjustContentBottomPadding, so
                        // each emission just triggers a recompute.
                        adjustContentBottomPadding()
                    }
                }
            }
        }

        setupCollapsingToolbar()
        // A position change can move the section on or off the top, which changes the padding and
        // collapse state.
        WorksheetSectionPositionChangeObserver().subscribe(worksheetSectionId) {
            // Re-evaluate whether the toolbar should show.
            setupCollapsingToolbar()
        }?.addTo(subscriptions)
        wireBackForwardNavigation(container, backButton, forwardButton, worksheetSectionId, AppFeature.SEARCH.telemetryName)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        container.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)
        subscriptions.unsubscribeAll()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCollapsingToolbar() {
        val manager = LogosServices.getWorkspaceControlService(ContextUtility.getActivity(container.context)) as? WorkspaceController ?: return
        clickableCollapseBackground.setOnClickListener { manager.sendSingleTap() }
        // Applied without a transition so the initial state appears immediately rather than
        // animating in.
        collapseToolbar(!manager.showingControls(), false)
        adjustContentBottomPadding()
     }

    private fun collapseToolbar(collapse: Boolean, animate: Boolean = true) {
        if (animate) {
            val transitionSet = AutoTransition().apply {
                duration = 250
                interpolator = if (collapse) {
                    PathInterpolatorCompatUtility.createElegantLeave()
                }
                else {
                    PathInterpolatorCompatUtility.createElegantArrive()
                }
            }
            // Must run before the constraint and padding changes below so the transition can
            // capture the start state and animate to the new layout.
            TransitionManager.beginDelayedTransition(container, transitionSet)
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(toolbar)
        if (collapse) {
            // Dropping the top link first matters: with both top and bottom constrained,
            // ConstraintLayout would centre the settings row between them.
            constraintSet.clear(R.id.container_settings, ConstraintSet.TOP)
            // Aligns the settings row's bottom with the query row's bottom, so it sits within the
            // query row's height instead of below it.
            constraintSet.connect(R.id.container_settings, ConstraintSet.BOTTOM, R.id.container_query, ConstraintSet.BOTTOM)
        }
        else {
            constraintSet.clear(R.id.container_settings, ConstraintSet.BOTTOM)
            // Expanded: the settings row hangs directly under the query row.
            constraintSet.connect(R.id.container_settings, ConstraintSet.TOP, R.id.container_query, ConstraintSet.BOTTOM)
        }
        constraintSet.applyTo(toolbar)
        val toolbarBottomPadding = if (collapse) {
            // Collapsed toolbars keep a 4dp bottom padding; expanded ones get none.
            4.dp
        } else {
            0.dp
        }
        toolbar.setPadding(
            toolbar.paddingLeft,
            toolbar.paddingTop,
            toolbar.paddingRight,
            toolbarBottomPadding
        )
    }

    private fun adjustContentBottomPadding() {
        val context = ApplicationUtility.getApplicationContext()
        // The workspace manager comes from a Hilt entry point on the application context,
        // independent of the container's activity.
        val isOnTop = EntryPointAccessors
            .fromApplication(
                context,
                CommonLogosServices::class.java
            )
            .workspaceManager().isWorksheetSectionOnTop(worksheetSectionId)

        // Example: with the section not on top and an inset of 48, the container gets 48 bottom
        // padding; on top it gets 0.
        val paddingBottom = if (!isOnTop) {
            contentInsetsViewModel.contentBottomInset.value.toInt()
        } else {
            0
        }

        container.setPadding(
            container.paddingLeft,
            container.paddingTop,
            container.paddingRight,
            paddingBottom
        )
    }
}
