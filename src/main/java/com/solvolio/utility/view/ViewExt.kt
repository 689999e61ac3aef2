/*
 * View helpers for starting drag and drop with default arguments and for keeping a view's bottom
 * padding clear of the on-screen keyboard and the workspace controls. keepAboveKeyboard installs
 * an insets listener that either pads the view directly or opens and closes a keyboard panel
 * through the workspace manager. It keeps state between insets passes to tell when the keyboard
 * has just closed.
 */
package com.solvolio.utility.view

import android.content.ClipData
import android.view.View
import android.view.WindowInsets

import androidx.core.view.WindowInsetsCompat

import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceControlService

import dagger.hilt.android.EntryPointAccessors

import kotlin.math.max

/**
 * Calls the platform startDragAndDrop, with a NoDragShadowBuilder, no local state and no flags as
 * defaults.
 */
fun View.startDragAndDropCompat(
    data: ClipData?,
    shadowBuilder: View.DragShadowBuilder = NoDragShadowBuilder(),
    myLocalState: Any? = null,
    flags: Int = 0
) {
    startDragAndDrop(data, shadowBuilder, myLocalState, flags)
}

/**
 * Add inset listeners that keep the view above the keyboard.
 */
fun View.keepAboveKeyboard(
    workspaceManager: IWorkspaceManager,
    sectionId: String,
    getControlsPadding: () -> Int,
    isViewFocused: () -> Boolean
) {
    // Null before the first insets pass, so that pass never counts as the keyboard having just
    // closed. keyboardPanelOpened makes sure the panel is opened and closed only once for each
    // time the keyboard is shown.
    var wasKeyboardOpen: Boolean? = null
    var keyboardPanelOpened = false
    // Replaces any insets listener already set on this view. The insets are returned unchanged, so
    // child views still receive them.
    setOnApplyWindowInsetsListener { _, windowInsets ->
        val isKeyboardOpen = windowInsets.getInsets(WindowInsets.Type.ime()).bottom > 0
        val isOnlySectionInColumn = workspaceManager.isOnlySectionInColumn(sectionId)
        val isViewFocused = isViewFocused()

        // When the section is alone in its column, only the padding changes; no keyboard panel is
        // opened.
        if (isOnlySectionInColumn) {
            updatePaddingForKeyboard(this, getControlsPadding(), windowInsets)
        } else {
            val justClosedKeyboard = !isKeyboardOpen && wasKeyboardOpen == true
            if (isKeyboardOpen && isViewFocused && !keyboardPanelOpened) {
                workspaceManager.openKeyboardPanel(sectionId)
                keyboardPanelOpened = true
            }
            if (justClosedKeyboard && keyboardPanelOpened) {
                workspaceManager.closeKeyboardPanel(sectionId)
                keyboardPanelOpened = false
            }

            // The padding still follows the keyboard after focus is lost, as long as this view
            // opened the panel. If the keyboard is open and neither condition holds, the padding
            // is left as it is.
            if (isKeyboardOpen && (isViewFocused || keyboardPanelOpened)) {
                updatePaddingForKeyboard(this, getControlsPadding(), windowInsets)
            } else if (!isKeyboardOpen) {
                val bottomPadding = getControlsPadding()
                setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
            }
        }

        // Save current keyboard state.
        wasKeyboardOpen = isKeyboardOpen

        windowInsets
    }
}

/**
 * Gives 0 when the section is on top, when the bottom nav is not animating into view, or when the
 * receiver is null. During that animation it uses the stored nav bar inset, or the control height
 * dimension if no inset has been recorded.
 */
fun View?.bottomPaddingBasedOnControls(
    workspaceManager: IWorkspaceManager,
    controlService: WorkspaceControlService,
    sectionId: String
): Int {
    return if (workspaceManager.isWorksheetSectionOnTop(sectionId)) {
        0
    } else if (controlService.isAnimatingToShowBottomNav.value) {
        if (this == null) {
            0
        } else {
            val entryPoint = EntryPointAccessors.fromApplication<CommonLogosServices>(
                ApplicationUtility.getApplicationContext())
            entryPoint.navBarInsetState().navBarInset.value
                ?: resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
        }
    } else {
        0
    }
}

private fun updatePaddingForKeyboard(
    view: View,
    minPadding: Int,
    windowInsets: WindowInsets
) {
    val imeInsetBottom = windowInsets
        .getInsets(WindowInsets.Type.ime()).bottom
    val systemBarsInsetBottom = windowInsets
        .getInsets(WindowInsetsCompat.Type.systemBars()).bottom

    // Subtracts the system bar inset, which the keyboard inset already covers. For example, a
    // keyboard inset of 900 and a bar inset of 120 give 780, which beats a minPadding of 150. With
    // no keyboard, 0 - 120 = -120, so minPadding wins.
    val keyboardOffset = imeInsetBottom - systemBarsInsetBottom
    val bottomPadding = max(keyboardOffset, minPadding)
    view.setPadding(
        view.paddingLeft,
        view.paddingTop,
        view.paddingRight,
        bottomPadding
    )
}
