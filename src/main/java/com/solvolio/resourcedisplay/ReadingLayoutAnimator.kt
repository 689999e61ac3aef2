/*
 * Keeps a reading layout in step with whether workspace controls are showing. After initialize
 * stores the layout, panel display, workspace controller and settings model, register starts two
 * main-thread coroutines on the controller's showing and animating flows. It also listens for the
 * scrolling-read-view setting and for layout height changes. Every trigger funnels into
 * updateLayout, which hands a showing-controls flag to the onUpdateLayout callback. The caller
 * should pair unregister with register, and can call updateActionBarHeight to shift the layout's
 * top margin.
 */
package com.solvolio.resourcedisplay

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelDisplay
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.workspace.WorkspaceController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReadingLayoutAnimator(val onUpdateLayout: (isShowingControls: Boolean) -> Unit) {
    private var constraintLayout: ConstraintLayout? = null
    private var constraintLayoutHeight = 0
    private var isAnimatingToShowControlsJob: Job? = null
    private var isShowingControlsJob: Job? = null
    private var controlService: WorkspaceController? = null
    private var resourcePanelDisplay: ResourcePanelDisplay? = null
    private var settingsModel: SettingsModel? = null
    /**
     * True when scrolling read view is off, and also when no settings model is available.
     */
    private val isPaginated: Boolean
        get() = !(settingsModel?.getIsScrollingReadView() ?: false)
    private val appSettingsChangedListener =
        DefaultSettingsModel.OnAppSettingsChangedListener { settingName: String ->
            if ("SCROLLING_READ_VIEW" == settingName) {
                updateLayout()
            }
        }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Reacts only to real height changes. Starting from 0, a first layout at 1800 stores 1800
        // and updates, and later passes at 1800 do nothing.
        if (constraintLayout == null || constraintLayout!!.height != constraintLayoutHeight) {
            constraintLayoutHeight = constraintLayout?.height ?: 0
            updateLayout()
        }
    }

    /**
     * Must run before register. Otherwise the controller and settings model are null, the flow
     * collections end at once and no setting listener is added.
     */
    fun initialize(
        activity: Activity,
        constraintLayout: ConstraintLayout,
        panelDisplay: ResourcePanelDisplay
    ) {
        this.constraintLayout = constraintLayout
        controlService =
            LogosServices.getWorkspaceControlService(activity) as WorkspaceController?
        this.resourcePanelDisplay = panelDisplay
        settingsModel =
            LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())
    }

    fun register() {
        // Both flows report through the same callback, so during an animation the layout may
        // update once from each.
        isAnimatingToShowControlsJob = CoroutineScope(Dispatchers.Main).launch {
            controlService?.isAnimatingToShowControls?.collect { isShowingControls ->
                updateLayout(
                    isShowingControls
                )
            }
        }
        isShowingControlsJob = CoroutineScope(Dispatchers.Main).launch {
            controlService?.isShowingControls?.collect { isShowingControls ->
                updateLayout(isShowingControls)
            }
        }
        settingsModel?.addOnAppSettingsChangedListener(appSettingsChangedListener)
        // Pushes the current state immediately instead of waiting for the first flow emission or
        // setting change.
        updateLayout()
        constraintLayout?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun unregister() {
        // Undoes each registration so the listeners and coroutines no longer call onUpdateLayout.
        constraintLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        isAnimatingToShowControlsJob?.cancel()
        isAnimatingToShowControlsJob = null

        isShowingControlsJob?.cancel()
        isShowingControlsJob = null

        settingsModel?.removeOnAppSettingsChangedListener(appSettingsChangedListener)
    }

    private fun updateLayout() {
        // With no controller, the layout is treated as having its controls hidden.
        updateLayout(controlService?.showingControls() ?: false)
    }

    /**
     * Update the display layout based on the state of the controls.
     */
    fun updateLayout(showingControls: Boolean) {
        onUpdateLayout(showingControls)
    }

    fun updateActionBarHeight(showingControls: Boolean, height: Int) {
        if (constraintLayout == null) return
        // The margin change is posted to run later on the view's queue, so the field is checked
        // again when it runs.
        constraintLayout!!.post {
            if (constraintLayout == null) return@post

            val layoutParams = constraintLayout!!.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is applied only in scrolling mode with controls shown. For example,
            // height 120 gives topMargin 120, and paginated mode or hidden controls give 0.
            layoutParams.topMargin = if (!showingControls || isPaginated) 0 else height
            constraintLayout!!.layoutParams = layoutParams
        }
    }
}
