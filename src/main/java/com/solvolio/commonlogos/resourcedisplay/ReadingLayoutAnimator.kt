/*
 * Passes whether the workspace controls are showing to the onUpdateLayout callback. initialize
 * must run before register, because register returns early until the broadcast manager is set.
 * register listens for the controls-animating local broadcast and for changes to the
 * scrolling-read-view setting. It also fires the callback once right away. The broadcast supplies
 * its own target state, while the other paths ask the control service. updateActionBarHeight
 * separately posts a top-margin change to the constraint layout.
 */
package com.solvolio.commonlogos.resourcedisplay

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.workspace.WorkspaceController

class ReadingLayoutAnimator (val onUpdateLayout: (showingControls: Boolean) -> Unit) {

    private var controlService: WorkspaceController? = null
    private var resourcePanelDisplay: ResourcePanelDisplay? = null

    private var localBroadcastManager: LocalBroadcastManager? = null
    private var settingsModel: SettingsModel? = null
    private var constraintLayout: ConstraintLayout? = null

    /**
     * Only the scrolling-read-view setting triggers an update. Other setting changes are ignored.
     */
    private val appSettingsChangedListener: DefaultSettingsModel.OnAppSettingsChangedListener = DefaultSettingsModel.OnAppSettingsChangedListener { setting ->
        if (setting == ResourceDisplaySettings.DigitalLibrarySettings.SCROLLING_READ_VIEW.name) {
            updateLayout()
        }
    }

    private val controlsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("WorkspaceControlService.ANIMATING_CONTROLS" == intent.action) {
                // If the extra is missing, the update is treated as hiding the controls.
                updateLayout(intent.getBooleanExtra("WorkspaceControlService.EXTRA_ANIMATING_TO_SHOW_CONTROLS", false))
            }
        }
    }


    fun initialize(
        activity: Activity,
        context: Context,
        constraintLayout: ConstraintLayout,
        panelDisplay: ResourcePanelDisplay
    ) {
        this.constraintLayout = constraintLayout
        // The cast throws if the returned service is not a WorkspaceController.
        this.controlService = LogosServices.getWorkspaceControlService(activity) as WorkspaceController
        this.localBroadcastManager = LocalBroadcastManager.getInstance(activity)
        this.resourcePanelDisplay = panelDisplay

        this.settingsModel = LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())
    }

    fun register() {
        // Before initialize has run, register does nothing, so no listener is added.
        if (localBroadcastManager == null) {
            return
        }
        val filter = IntentFilter()
        filter.addAction("WorkspaceControlService.ANIMATING_CONTROLS")
        localBroadcastManager?.registerReceiver(controlsReceiver, filter)
        settingsModel?.addOnAppSettingsChangedListener(appSettingsChangedListener)
        // The callback is called once immediately, so the layout matches the current controls
        // state before any event arrives.
        updateLayout()
    }

    fun unregister() {
        localBroadcastManager?.unregisterReceiver(controlsReceiver)
        settingsModel?.removeOnAppSettingsChangedListener(appSettingsChangedListener)
    }

    private fun updateLayout() {
        // A null control service counts as controls hidden.
        updateLayout(controlService?.showingControls() ?: false)
    }

    fun updateLayout(showingControls: Boolean) {
        onUpdateLayout(showingControls)
    }

    fun updateActionBarHeight(showingControls: Boolean, actionBarHeight: Int) {
        // The change runs in a posted Runnable, so it is applied later on the view's message
        // queue, using the arguments captured at call time.
        constraintLayout?.post(Runnable {
            constraintLayout?.let {
                val params = it.getLayoutParams() as ViewGroup.MarginLayoutParams
                // For example, with controls showing in scrolling mode and a height of 56, the
                // margin is 56. In paginated mode, or with controls hidden, it is 0.
                params.topMargin = if (showingControls && !isPaginated()) actionBarHeight else 0
                it.setLayoutParams(params)
            }
        })
    }

    /**
     * A missing settings model is treated as paginated, so the top margin stays 0.
     */
    private fun isPaginated(): Boolean = !(settingsModel?.isScrollingReadView ?: false)
}
