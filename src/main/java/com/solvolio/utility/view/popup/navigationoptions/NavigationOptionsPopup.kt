/*
 * Shows a popup of navigation choices for a link or resource request and drives it from an
 * injected view model. Each public show overload records an anchor, either a view or screen
 * rectangles, and asks the view model to load options; the popup is only placed on screen when the
 * title or options flows emit and call updatePosition. Coroutines on one main scope collect the
 * view model's flows to set button visibility and labels, close the popup, toast errors, open
 * external URIs, run app commands and pass feature navigation to the main activity. Button clicks
 * call back into the view model, and dismissal cancels the scope before running the caller's
 * onDismiss.
 */
package com.solvolio.utility.view.popup.navigationoptions

import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.solvolio.commonlogos.OpenLocation
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.databinding.LayoutNavigationOptionsBinding
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelNavigationRequest
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.IntentUtility
import com.solvolio.richtext.linkpreview.LinkPreviewRequest
import com.solvolio.sharedresourcedisplay.R as SharedResourceDisplayR
import com.solvolio.utility.view.popup.PopupSize
import com.solvolio.utility.view.popup.PopupView
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A popup displaying navigation options for a URI.
 *
 * @param parent The parent view group that [show] will place the popup in.
 * @param onNavigate Called directly after any navigation happens (regardless of new tab, new column
 * etc.), just before closing this popup.
 * @param onDismiss Called when the popup is dismissed.
 */
class NavigationOptionsPopup @AssistedInject constructor(
    private val viewModel: NavigationOptionsViewModel,
    @Assisted parent: ViewGroup,
    @Assisted private val onNavigate: (() -> Unit)?,
    @Assisted private val onDismiss: (() -> Unit)?
) : PopupView(
    layoutId = R.layout.layout_navigation_options,
    parent = parent,
    height = PopupSize.WrapContent,
    width = PopupSize.WrapContent,
) {
    /**
     * Dagger builds the popup with its view model injected, while the caller supplies the parent
     * and the two callbacks, which default to null.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            parent: ViewGroup,
            onNavigate: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): NavigationOptionsPopup
    }

    /**
     * Collectors run on the main thread so they can touch views directly; the scope is cancelled
     * in onDismiss, after which this instance no longer reacts to any flow.
     */
    private val coroutineScope = MainScope()
    /**
     * Each show overload sets one of anchorView or anchorRects and clears the other, so at most
     * one of them is non-null.
     */
    private var anchorView: View? = null

    /** When [anchorView] is null, these anchor rectangles will be used to position the popup. */
    private var anchorRects: List<Rect>? = null

    /**
     * Binds to the content view that PopupView inflated from the layout id passed to its
     * constructor.
     */
    private var binding = LayoutNavigationOptionsBinding.bind(content).apply {
        // Clear the content background and hide the selection prompt.
        root.background = null
        navigationOptionSelectText.isVisible = false
    }

    /**
     * The collectors start at construction, before any show call; an emission that arrives before
     * an anchor is set reaches updatePosition with both anchors null and places nothing.
     */
    init {
        coroutineScope.launch {
            viewModel.title.collectLatest { title ->
                val showTitle = (title != null) && (title != NavigationOptionsTitle.Empty)
                // A null or Empty title hides both the title and its divider, and the text is set
                // to an empty string for those cases.
                binding.navigationTitle.isVisible = showTitle
                binding.navigationDivider.isVisible = showTitle
                val titleText = when (title) {
                    is NavigationOptionsTitle.Dynamic -> title.title

                    is NavigationOptionsTitle.Feature ->
                        binding.navigationTitle.context.getString(title.feature.titleId)

                    NavigationOptionsTitle.Empty,
                    null -> ""
                }
                binding.navigationTitle.text = titleText

                // The popup wraps its content, so a title change can change its size and it is
                // placed again.
                updatePosition()
            }
        }

        coroutineScope.launch {
            viewModel.isClosed.collectLatest { isClosed ->
                if (isClosed) {
                    // Only a true value acts; false emissions leave the popup as it is.
                    hide()
                }
            }
        }

        coroutineScope.launch {
            viewModel.navigatedSignal.collectLatest {
                // The caller's onNavigate runs before hide, while the popup is still showing.
                onNavigate?.invoke()
                hide()
            }
        }

        coroutineScope.launch {
            // An error only shows a toast; the popup stays open so another option can be chosen.
            viewModel.errorSignal.collectLatest {
                Toast
                    .makeText(binding.root.context, R.string.navigation_failed, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        coroutineScope.launch {
            viewModel.options.collectLatest { options ->
                if (options == null) {
                    // A null options value leaves the buttons and position as they were.
                    return@collectLatest
                }

                val isAdvancedMode = viewModel.isAdvancedMode

                // This button is never hidden here; outside advanced mode it reads "open" and is
                // the only visible option, since every other button needs isAdvancedMode.
                binding.navigationOptionReplaceTab.setText(
                    if (isAdvancedMode) {
                        SharedResourceDisplayR.string.navigate_replace_tab
                    } else {
                        SharedResourceDisplayR.string.open
                    }
                )

                // The left label is fixed; only visibility depends on whether a left column option
                // exists.
                val leftColumnOption = viewModel.leftColumnOption
                binding.navigationOptionColumnLeft.isVisible =
                    isAdvancedMode && leftColumnOption != null
                binding.navigationOptionColumnLeft.setText(R.string.navigate_left_column)

                binding.navigationOptionColumnRight.apply {
                    // Falls back to the new-column option when there is no right column; for
                    // example, a null rightColumnOption with newColumnOption equal to Column.New
                    // shows the button labelled as a new column.
                    val rightColumnOption = viewModel.rightColumnOption ?: viewModel.newColumnOption
                    isVisible = isAdvancedMode && (rightColumnOption != null)
                    setText(
                        if (rightColumnOption == NavigationOption.Column.New) {
                            R.string.navigate_new_column
                        } else {
                            R.string.navigate_right_column
                        }
                    )
                }

                // The new tab button also needs NavigationOption.Tab to be in the loaded options.
                binding.navigationOptionNewTab.isVisible = isAdvancedMode &&
                        (NavigationOption.Tab in options)

                binding.navigationOptionSplitTab.apply {
                    val rowOption = viewModel.rowOption
                    isVisible = isAdvancedMode && (rowOption != null)
                    setText(
                        when (rowOption) {
                            NavigationOption.Row.New -> SharedResourceDisplayR.string.navigate_split_tab
                            // A null row option picks the top-section label, but the button is
                            // hidden in that case anyway.
                            NavigationOption.Row.Top,
                            null -> SharedResourceDisplayR.string.navigate_split_section_top
                            NavigationOption.Row.Bottom -> SharedResourceDisplayR.string.navigate_split_section_bottom
                            NavigationOption.Row.Left -> SharedResourceDisplayR.string.navigate_split_section_left
                            NavigationOption.Row.Right -> SharedResourceDisplayR.string.navigate_split_section_right
                            NavigationOption.Row.NewRight -> SharedResourceDisplayR.string.navigate_new_column
                        }
                    )
                }

                // Visibility changes alter the wrapped size, so the popup is placed again after
                // every button is set.
                updatePosition()
            }
        }

        coroutineScope.launch {
            // The URI opens in a browser and the popup hides, without calling onNavigate.
            viewModel.openExternalUri.collectLatest { destination ->
                IntentUtility.openUrlInBrowser(binding.root.context, destination)

                hide()
            }
        }

        coroutineScope.launch {
            viewModel.executeAppCommand.collectLatest { commandToExecute ->
                val command = commandToExecute?.command
                val openLocation = commandToExecute?.openLocation

                // The open location is applied only when both the command and the location exist;
                // a null command means nothing runs, and this collector does not hide the popup.
                if ((openLocation != null) && (command != null)) {
                    command.setOpenLocation(openLocation, binding.root.context)
                }

                command?.execute()
            }
        }

        coroutineScope.launch {
            viewModel.featureNavigation.collectLatest { navigation ->
                val mainActivity = ContextUtility.getActivity(binding.root.context) as? MainActivity

                // If the context's activity is not a MainActivity, nothing navigates and a failure
                // toast is shown.
                if (mainActivity == null) {
                    Toast
                        .makeText(
                            binding.root.context,
                            R.string.navigation_failed,
                            Toast.LENGTH_SHORT
                        )
                        .show()
                } else {
                    // The activity reports through the callback whether it handled the feature;
                    // false produces the same failure toast.
                    mainActivity.handleLogos4FeatureNavigation(
                        navigation.featureName,
                        navigation.parameters,
                        navigation.uri
                    ) { commandHandled ->
                        if (!commandHandled) {
                            Toast
                                .makeText(
                                    binding.root.context,
                                    R.string.navigation_failed,
                                    Toast.LENGTH_SHORT
                                )
                                .show()
                        }
                    }
                }
            }
        }

        // Each button only forwards to the view model; results come back through the flows
        // collected above.
        binding.navigationOptionReplaceTab.setOnClickListener {
            viewModel.navigate(OpenLocation.REPLACE_CURRENT)
        }
        binding.navigationOptionNewTab.setOnClickListener { viewModel.navigate(OpenLocation.NEW_TAB) }
        binding.navigationOptionColumnLeft.setOnClickListener { viewModel.navigateLeftColumn() }
        binding.navigationOptionColumnRight.setOnClickListener { viewModel.navigateRightColumn() }
        binding.navigationOptionSplitTab.setOnClickListener { viewModel.navigateNewRow() }
    }

    /**
     * Cancelling first stops any later emission from calling hide or updatePosition while the
     * popup is being torn down; the caller's callback then runs before the base class finishes
     * dismissal.
     */
    override fun onDismiss() {
        // Stop collecting the view model's flows.
        coroutineScope.cancel()

        onDismiss?.invoke()

        super.onDismiss()
    }

    /**
     * Show this popup, anchored at the point [at], in screen coordinates.
     */
    fun show(
        at: Point,
        request: LinkPreviewRequest,
        worksheetSectionId: String,
        resourceId: String?
    ) {
        // A point becomes a zero-size rectangle, so (120, 300) turns into Rect(120, 300, 120,
        // 300).
        show(listOf(Rect(at.x, at.y, at.x, at.y)), request, worksheetSectionId, resourceId)
    }

    /**
     * Show this popup, anchored at the [at] rectangle, in screen coordinates.
     *
     * @param at Where to place the popup relative to, in screen coordinates.
     * @param request The request to populate the options.
     * @param worksheetSectionId The ID of the worksheet section to use for navigation.
     */
    fun show(
        at: List<Rect>,
        request: ResourcePanelNavigationRequest,
        worksheetSectionId: String,
    ) {
        anchorRects = at
        anchorView = null
        // This resource panel overload passes no resource id to the view model.
        viewModel.loadOptions(request, worksheetSectionId = worksheetSectionId)
    }

    /**
     * Show this popup, anchored at the rectangles [at], in screen coordinates.
     */
    fun show(
        at: List<Rect>,
        request: LinkPreviewRequest,
        worksheetSectionId: String,
        resourceId: String?
    ) {
        anchorRects = at
        anchorView = null
        viewModel.loadOptions(
            request,
            worksheetSectionId = worksheetSectionId,
            resourceId = resourceId
        )
    }

    /**
     * Show this popup, anchored at the [at] rectangle.
     *
     * @param at Where to place the popup relative to, in screen coordinates.
     * @param request the request to populate the options
     */
    fun show(
        at: Rect,
        request: LinkPreviewRequest,
        worksheetSectionId: String,
        resourceId: String?
    ) = show(listOf(at), request, worksheetSectionId, resourceId)

    /**
     * Show this popup, anchored at the [anchor] view.
     *
     * @param anchor The view to place the popup relative to.
     * @param request the request to populate the options
     */
    fun show(
        anchor: View,
        request: LinkPreviewRequest,
        worksheetSectionId: String,
        resourceId: String?
    ) {
        anchorRects = null
        anchorView = anchor
        // Arguments go positionally in the order request, section id, resource id.
        viewModel.loadOptions(request, worksheetSectionId, resourceId)
    }

    /**
     * Nothing is placed once the view model reports the popup closed; since show keeps at most one
     * anchor set, only one of the two branches below acts, centring the popup below the anchor.
     */
    private fun updatePosition() {
        if (!viewModel.isClosed.value) {
            anchorView?.let { anchorView ->
                show(anchorView, gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            }
            anchorRects?.let { anchorRects ->
                show(anchorRects, gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            }
        }
    }
}
