/*
 * Builds a horizontal pair of back and forward icon buttons and connects them to the panel history
 * of one worksheet section. The class creates both buttons disabled, and enable() passes them to
 * wireBackForwardNavigation. That function waits until the anchor view is attached to a window so
 * it can get a lifecycle owner. It then collects a history flow that turns the buttons on and off,
 * and runs goBackInSection or goForwardInSection in that owner's lifecycle scope when a button is
 * clicked. A long press on either button opens the history screen, and a navigation whose result
 * has a resolvable panel kind is reported through ampli.
 */
package com.solvolio.utility.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.history.toReadingPanelKindOrNull
import com.solvolio.commonlogos.reading.toTelemetryName
import com.solvolio.data.history.models.PanelHistoryNavigationResult
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.TopToolbarHistory
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.history.HistoryScreen
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch

class PanelHistoryNavigationButtons(private val context: Context) {
    /**
     * Resolved once when the object is built, and requireNotNull throws if the theme has no
     * toolbarIconColor. It is declared above the buttons because properties are initialized in
     * declaration order and createNavigationButton reads this tint.
     */
    private val buttonTint: ColorStateList = requireNotNull(
        ContextUtility.obtainStyledColorStateListAttribute(context, R.attr.toolbarIconColor)
    )

    val backButton: ImageView = createNavigationButton(
        R.drawable.ic_panel_back,
        R.string.accessibility_description_navigate_region_back)
    val forwardButton: ImageView = createNavigationButton(
        R.drawable.ic_panel_forward,
        R.string.accessibility_description_navigate_region_forward)

    /**
     * Both buttons wrap their width and fill the container's height.
     */
    val view = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        addView(backButton, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT))
        addView(forwardButton, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT).apply {
                // Spacing between the back and forward buttons.
                marginStart = LengthUtility.scaleDipToPx(18)
            })
    }

    /**
     * Does not enable the buttons by itself; they stay disabled until the history flow or a
     * navigation result reports back or forward history.
     */
    fun enable(worksheetSectionId: String, panelTelemetryName: String, onHistoryNavigation: () -> Unit) {
        wireBackForwardNavigation(view, backButton, forwardButton, worksheetSectionId, panelTelemetryName, onHistoryNavigation)
    }

    /**
     * Reapplies the tint list captured at construction; the theme attribute is not resolved again.
     */
    fun applyButtonColors() {
        backButton.imageTintList = buttonTint
        forwardButton.imageTintList = buttonTint
    }

    /**
     * Each button gets 2dp padding on every side and an SRC_IN tint, and starts disabled so it
     * cannot be clicked before any history is known.
     */
    private fun createNavigationButton(iconRes: Int, contentDescriptionRes: Int): ImageView {
        return ImageView(context).apply {
            setImageResource(iconRes)
            contentDescription = context.getString(contentDescriptionRes)
            setPadding(
                LengthUtility.scaleDipToPx(2),
                LengthUtility.scaleDipToPx(2),
                LengthUtility.scaleDipToPx(2),
                LengthUtility.scaleDipToPx(2))
            imageTintList = buttonTint
            imageTintMode = PorterDuff.Mode.SRC_IN
            isEnabled = false
        }
    }
}

fun wireBackForwardNavigation(
    anchorView: View,
    backButton: ImageView,
    forwardButton: ImageView,
    worksheetSectionId: String,
    panelTelemetryName: String,
    onHistoryNavigation: () -> Unit = {},
) {
    // Created at once, even before the anchor is attached, and shared by both click handlers and
    // the history flow.
    val sectionBackNavigation = createSectionBackNavigation(
        context = anchorView.context,
        worksheetSectionId = worksheetSectionId,
    )

    // The three flags are locals captured by the closures below. They are only touched from click
    // listeners and from coroutines in lifecycleScope, which runs on the main dispatcher.
    fun wire(lifecycleOwner: LifecycleOwner) {
        var hasBackHistory = false
        var hasForwardHistory = false
        var isNavigating = false

        // Both buttons stay disabled while a navigation is in progress.
        fun updateButtons() {
            backButton.isEnabled = !isNavigating && hasBackHistory
            forwardButton.isEnabled = !isNavigating && hasForwardHistory
        }

        fun navigate(
            direction: TopToolbarHistory.HistoryDirection,
            navigationAction: suspend () -> PanelHistoryNavigationResult?,
        ) {
            // A second tap while a navigation is pending is ignored; the flag is also set before
            // the coroutine starts, so a quick double tap cannot start two navigations.
            if (isNavigating) return
            isNavigating = true
            updateButtons()
            // Runs before the action, so it fires even when the navigation later returns null or
            // throws.
            onHistoryNavigation()
            lifecycleOwner.lifecycleScope.launch {
                try {
                    val result = navigationAction()
                    // A null result keeps the old flags. For example, if the back history was true
                    // before the tap, the back button is enabled again in the finally block.
                    if (result != null) {
                        hasBackHistory = result.hasBackHistory
                        hasForwardHistory = result.hasForwardHistory
                        trackTopToolbarHistory(
                            panelTelemetryName = panelTelemetryName,
                            result = result,
                            historyDirection = direction,
                        )
                    }
                } finally {
                    // The finally block also runs on an exception or cancellation, so the buttons
                    // are not left disabled.
                    isNavigating = false
                    updateButtons()
                }
            }
        }

        backButton.setOnClickListener {
            navigate(
                direction = TopToolbarHistory.HistoryDirection.BACK,
                navigationAction = sectionBackNavigation::goBackInSection,
            )
        }
        // Returning true consumes the long press, so the click handler does not also run.
        backButton.setOnLongClickListener {
            openHistory(anchorView.context, worksheetSectionId)
            true
        }

        forwardButton.setOnClickListener {
            navigate(
                direction = TopToolbarHistory.HistoryDirection.FORWARD,
                navigationAction = sectionBackNavigation::goForwardInSection,
            )
        }
        forwardButton.setOnLongClickListener {
            openHistory(anchorView.context, worksheetSectionId)
            true
        }

        // Keeps collecting for as long as the lifecycle scope lives. Values from the flow can
        // overwrite the flags set by a navigation result, and updateButtons still keeps the
        // buttons disabled while isNavigating is true.
        lifecycleOwner.lifecycleScope.launch {
            sectionBackNavigation.hasPanelHistoryFlow().collect { history ->
                hasBackHistory = history.back
                hasForwardHistory = history.forward
                updateButtons()
            }
        }
    }

    // The owner is only looked up once the view is attached; checkNotNull throws if no lifecycle
    // owner is found in the view tree.
    if (anchorView.isAttachedToWindow) {
        wire(checkNotNull(anchorView.findViewTreeLifecycleOwner()))
    } else {
        anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The listener removes itself first, so wiring runs only once even if the view is
                // attached again later.
                anchorView.removeOnAttachStateChangeListener(this)
                wire(checkNotNull(anchorView.findViewTreeLifecycleOwner()))
            }

            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}

/**
 * Only the application context is passed to the service lookups, never the view's own context.
 */
private fun createSectionBackNavigation(context: Context, worksheetSectionId: String): SectionBackNavigation {
    val appContext = context.applicationContext
    return SectionBackNavigation(
        worksheetSectionId = worksheetSectionId,
        workspaceManager = EntryPointAccessors.fromApplication<CommonLogosServices>(appContext).workspaceManager(),
        historyRepository = LogosServices.getHistoryRepository(appContext),
        historyItemLoaderManager = LogosServices.getHistoryItemLoader(appContext),
    )
}

/**
 * Both the back and the forward long press lead here, so either one opens the same section's
 * history screen.
 */
private fun openHistory(context: Context, worksheetSectionId: String) {
    val appContext = context.applicationContext
    EntryPointAccessors.fromApplication<CommonLogosServices>(appContext)
        .screenNavigator()
        .navigate(HistoryScreen(worksheetSectionId = worksheetSectionId))
}

private fun trackTopToolbarHistory(
    panelTelemetryName: String,
    result: PanelHistoryNavigationResult,
    historyDirection: TopToolbarHistory.HistoryDirection,
) {
    // Nothing is tracked if the entry, its panel kind, or the conversion to a reading panel kind
    // or telemetry name yields null.
    val historyScreenType = result.historyEntry?.panelKind
        ?.toReadingPanelKindOrNull()
        ?.toTelemetryName()
        ?: return
    ampli.topToolbarHistory(
        oldPanelKind = panelTelemetryName,
        historyDirection = historyDirection,
        newPanelKind = historyScreenType,
    )
}
