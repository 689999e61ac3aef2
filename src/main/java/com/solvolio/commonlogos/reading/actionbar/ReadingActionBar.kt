/*
 * Builds and runs the top action bar of a reading panel. It inflates the bar's layout into the
 * given container and owns several pieces: a text field that acts as an omnibox (its action list
 * is filled by an OmniboxPresenter), back and forward panel-history buttons, a reading-plan
 * reminder button, and a Compose title bar that redraws from the titleBarState flow. onCreateView
 * must run before anything else, because it assigns every lateinit view and starts the flow
 * collectors; onDestroyView removes the listeners and cancels the shared coroutine scope. The
 * isOmniboxActive flag, changed only by omniboxActive, decides several things: whether the toolbar
 * may collapse, which history buttons are enabled, and whether the reminder button shows. When the
 * workspace control service is a WorkspaceController, the bar collapses and expands with that
 * controller's isShowingControls flow, and content views are attached to it so they track the
 * toolbar height.
 */
package com.solvolio.commonlogos.reading.actionbar

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.IBackButtonHandler
import com.solvolio.commonlogos.app.IBackButtonListener
import com.solvolio.commonlogos.app.SectionBackNavigation
import com.solvolio.commonlogos.app.TextWatcherAdapter
import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier
import com.solvolio.commonlogos.history.toReadingPanelKindOrNull
import com.solvolio.commonlogos.linksets.ILinkSetChanged
import com.solvolio.commonlogos.linksets.LinkSetChooser
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.commonlogos.reading.PaneActionBarContainer
import com.solvolio.commonlogos.reading.toTelemetryName
import com.solvolio.commonlogos.resourcedisplay.PaneMenu
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.view.getLocationOnScreen as getPointOnScreen
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.history.models.PanelHistoryNavigationResult
import com.solvolio.data.readingplans.ReadingPlanUtilities
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.TopToolbarHistory
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter
import com.solvolio.utility.FontUtility
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CompletableFuture
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Serves as both the panel's action bar and the IOmniboxView that the presenter built in
 * onCreateView calls back into (updateOmniboxItems, drillDown, closeOmniBox, setOmniBoxText).
 */
class ReadingActionBar(
    internal val config: ActionBarConfig,
    private val searchAppCommandFactory: SearchAppCommandFactory,
    internal val workspaceManager: IWorkspaceManager,
    private val aiCreditsRepository: IAiCreditsRepository,
    private val licenseManager: ILicenseManager,
    private val accountsRepository: AccountsRepository,
    private val logosStoreRepository: LogosStoreRepository,
    private val readingPlansRepository: ReadingPlansRepository,
    private val documentSyncChangeNotifier: DocumentSyncChangeNotifier,
    private val screenNavigator: ScreenNavigator,
    private val authenticationAuthority: AuthenticationAuthority,
    private val sectionBackNavigation: SectionBackNavigation,
) : IReadingActionBar, IOmniboxView {

    /**
     * Settings and callbacks supplied by the owning panel. A null sectionId makes updateLinkSet
     * and onLinkSetPressed do nothing. With allowCollapsibleToolbar false, the collapse wiring is
     * never set up and setPanelCollapseEnabled returns at once.
     */
    data class ActionBarConfig(
        val canShowTitle: Boolean,
        val sectionId: String?,
        val allowCollapsibleToolbar: Boolean,
        val preNavigationAction: () -> Unit,
        val onBackPressed: () -> CompletableFuture<PanelHistoryNavigationResult>,
        val onBackLongPressed: () -> Unit,
        val onForwardPressed: () -> CompletableFuture<PanelHistoryNavigationResult>,
        val onParallelBooksPressed: () -> Unit,
        val onCreateNewReadingReminderPressed: () -> Unit,
    )

    /**
     * The whole root layout is handed out, so a drag anywhere on the bar counts, not only on one
     * handle.
     */
    val dragTouchTarget: View
        get() = layout

    /**
     * The visibility of the whole bar, for panels that show their own toolbar instead.
     */
    var visibility: Int
        /**
         * The JvmName overrides are needed because the plain accessor setVisibility(Int) would
         * clash with the setVisibility function below. That function changes the layout's parent,
         * while this property changes the layout itself.
         */
        @JvmName("getBarVisibility") get() = layout.visibility
        @JvmName("setBarVisibility") set(value) {
            layout.visibility = value
        }

    /**
     * The drop shadow is taken off so callers get only the bar's solid height; for example, a 120
     * px layout with an 8 px shadow reports 112.
     */
    override val height: Int
        get() {
            return layout.height - dropShadow.height
        }

    /**
     * Keeps three things in step: the view's focus and cursor flags, the isInputFocusable field
     * that the touch handler checks before activating the omnibox, and the title bar state.
     */
    fun setInputFocusable(value: Boolean) {
        omniboxTextView.apply {
            isFocusable = value
            isFocusableInTouchMode = value
            isCursorVisible = value
            setClearButtonVisible(value)
        }
        isInputFocusable = value
        // Each copy leaves the other title bar fields as they were and emits a new state, which
        // the Compose title bar picks up.
        titleBarState.value = titleBarState.value.copy(isInputFocusable = value)
    }

    fun setParallelBooksVisible(value: Boolean) {
        isParallelBooksVisible = value
        titleBarState.value = titleBarState.value.copy(isParallelBooksVisible = value)
    }

    /**
     * Backing field for omniboxIcons, so that omniboxActive can read the current icons without
     * running the setter.
     */
    private var _omniboxIcons: OmniboxIcons = OmniboxIcons(null)
    var omniboxIcons: OmniboxIcons
        get() = _omniboxIcons
        set(value) {
            // The icon is chosen by the field's focus at the moment of assignment. A null entry
            // becomes 0, which removes the start drawable.
            val normalIcon = if (omniboxTextView.hasFocus()) {
                value.focusedIcon ?: 0
            } else {
                value.unfocusedIcon ?: 0
            }
            omniboxTextView.setCompoundDrawablesWithIntrinsicBounds(normalIcon, 0, 0, 0)
            _omniboxIcons = value
        }

    /**
     * Every lateinit view and model below is assigned in onCreateView; touching one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var settingsModel: SettingsModel
    private lateinit var actionBarView: IActionBarView
    private lateinit var container: ViewGroup
    private lateinit var sectionContainer: ViewGroup
    private lateinit var layout : ConstraintLayout
    private lateinit var resourceTitleBarComposeView: ComposeView
    internal lateinit var omniboxTextView: ClearableAutoCompleteTextView
    private lateinit var omniboxActionsRecyclerView: RecyclerView
    private lateinit var omniboxLowerScreenCover: View
    private lateinit var presenter: OmniboxPresenter
    private var omniboxTextEntryListener: IReadingActionBarEditTextListener? = null
    override var onReferenceBoxClicked: (() -> Unit)? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var dropShadow: View
    private lateinit var actionBarContainer: PaneActionBarContainer
    private lateinit var panelSpecificViewContainer: FrameLayout
    private var resourceId: String? = null
    private var resourceVersion: String? = null
    private var readingPlanDocumentSettingsChangedListener: Consumer<List<String>>? = null
    private var updateReadingReminderJob: Job? = null

    /**
     * The single source of state for the Compose title bar. Every writer replaces it with a copy,
     * so each field is owned by the method that sets it.
     */
    private val titleBarState = MutableStateFlow(ResourceTitleBarState())

    /**
     * Registers again every tracked content view that is still attached. It uses the collapsing
     * toolbar's height, which is read right away if it is known, or else after the next layout
     * pass.
     */
    private fun reRegisterContentViews() {
        val controlService = LogosServices
            .getWorkspaceControlService(ContextUtility.getActivity(layout.context))

        if (controlService is WorkspaceController) {
            val collapsingToolbar = layout.findViewById<ConstraintLayout>(
                R.id.container_collapsing_toolbar
            )

            // isLaidOut together with no pending layout request means the height is current and
            // not from an earlier or zero layout.
            if (collapsingToolbar.isLaidOut && !collapsingToolbar.isLayoutRequested) {
                val toolbarHeight = collapsingToolbar.height

                attachedContentViews.forEach { view ->
                    if (view.isAttachedToWindow) {
                        registerContentView(view, controlService, toolbarHeight)
                    }
                }
            } else {
                // Listens once: it removes itself on the first layout change, so later layout
                // passes do not register the views again.
                collapsingToolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val toolbarHeight = v.height

                        attachedContentViews.forEach { view ->
                            if (view.isAttachedToWindow) {
                                registerContentView(view, controlService, toolbarHeight)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The last reminder state applied. omniboxActive and the inline search methods apply it again,
     * so the button's visibility is recomputed when those modes change.
     */
    private var readingReminderState: ReadingReminderState = ReadingReminderState.Hidden

    /**
     * The button is hidden while the omnibox or inline search is active. When the button shows,
     * the omnibox's end padding grows by the button's width so that text does not run under it.
     */
    private fun updateReadingReminderVisibility(visible: Boolean) {
        val shouldShow = visible && !isOmniboxActive && !isInlineSearchActive

        readingReminderButton.visibility = if (shouldShow) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Goes back to the end padding captured in onCreateView, so hiding and showing many times
        // does not build up extra padding.
        if (!shouldShow) {
            omniboxTextView.setPadding(
                omniboxTextView.paddingStart,
                omniboxTextView.paddingTop,
                omniboxDefaultPaddingEnd,
                omniboxTextView.paddingBottom,
            )
        } else {
            // The button's width is only known after layout, so until then the padding waits for
            // one layout pass.
            if (readingReminderButton.isLaidOut && !readingReminderButton.isLayoutRequested) {
                if (readingReminderButton.visibility == View.VISIBLE) {
                    omniboxTextView.setPadding(
                        omniboxTextView.paddingStart,
                        omniboxTextView.paddingTop,
                        omniboxDefaultPaddingEnd + readingReminderButton.width,
                        omniboxTextView.paddingBottom,
                    )
                }
            } else {
                readingReminderButton.addOnLayoutChangeListener(object :
                    View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        // Visibility is checked again at layout time because the reminder state
                        // may have hidden the button while the layout was pending.
                        if (v?.visibility == View.VISIBLE) {
                            omniboxTextView.setPadding(
                                omniboxTextView.paddingStart,
                                omniboxTextView.paddingTop,
                                omniboxDefaultPaddingEnd + v.width,
                                omniboxTextView.paddingBottom,
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * The last subtitle that was set. resetOmniBox writes it back into the field after the user
     * has typed a query.
     */
    private var subtitleText: CharSequence? = null

    /**
     * Set from the history flow and from each navigation result; updatePanelHistoryButtons reads
     * both flags.
     */
    internal var hasBackHistory = false
    internal var hasForwardHistory = false
    /**
     * Saved when the omnibox opens and restored when it closes, so the field's focusable state
     * before editing comes back.
     */
    internal var isPreviousInputFocusable = false
    private var isInputFocusable = true
    private var isParallelBooksVisible = false
    private var isToolbarCollapsed: Boolean = false
    /**
     * Runs on the main dispatcher, so collectors can touch views directly. onDestroyView cancels
     * it, which stops every collector launched here.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var collapsingToolbarJob: Job? = null
    private lateinit var backButton: ImageView
    private lateinit var forwardButton: ImageView
    private lateinit var readingReminderButton: ImageView
    /**
     * Reacts only to the PREFERRED_BIBLE key, because the New reminder state depends on whether
     * the current resource is the preferred Bible.
     */
    private val preferredBibleChangedListener = DefaultSettingsModel.OnAppSettingsChangedListener { key ->
        if (key == "PREFERRED_BIBLE") {
            coroutineScope.launch {
                updateReadingReminder()
            }
        }
    }

    /**
     * Resolved once through the Hilt entry point on first use. It stays nullable; when it is null,
     * updateReadingReminder shows the Hidden state.
     */
    private val readingPlanUserVisualFilter: ReadingPlanUserVisualFilter? by lazy {
        val appContext = ApplicationUtility.getApplicationContext()
        val commonLogosServices = EntryPointAccessors.fromApplication(
            appContext,
            CommonLogosServices::class.java
        )
        commonLogosServices.visualFilterManager().readingPlanUserVisualFilter
    }

    /**
     * Maps each content view to the Subscription returned by attachContent; unsubscribing removes
     * the view from the controller.
     */
    private val registeredContentViews = mutableMapOf<View, Subscription>()
    /**
     * Every view ever passed to attachViewToCollapsableToolbar. It is kept after subscriptions are
     * dropped, so that reRegisterContentViews can restore them.
     */
    private val attachedContentViews = mutableSetOf<View>()
    private var isPanelCollapseEnabled: Boolean = true

    private var isOmniboxActive: Boolean = false
    private var isInlineSearchActive: Boolean = false
    /**
     * Set from the layout's own end padding in onCreateView; the reminder padding is added on top
     * of this base.
     */
    private var omniboxDefaultPaddingEnd = 0

    /**
     * Stays true while a back or forward navigation future is pending; taps during that time are
     * ignored and both buttons are disabled.
     */
    private var isNavigatingPanelHistory: Boolean = false

    /**
     * Sends every edit to the presenter. It is added only while the omnibox is active, so setting
     * the subtitle from code never reaches the presenter.
     */
    private val omniboxTextChangeListener = TextWatcherAdapter { s ->
        presenter.keyboardInput(s)
    }

    /**
     * Sets up the whole bar. The order matters: it first reads the settings, then inflates and
     * looks up the views, then builds the Compose title bar and the presenter, then wires the
     * history buttons, the flows and the listeners, and finally runs the initial omnibox, collapse
     * and link-set setup.
     */
    fun onCreateView(
        actionBarView: IActionBarView,
        inflater: LayoutInflater,
        container: ViewGroup,
        sectionContainer: ViewGroup,
        savedInstanceState: Bundle?
    ) {
        settingsModel = LogosServices.getSettingsModel(actionBarView.requireActivity().applicationContext)
        settingsModel.addOnAppSettingsChangedListener(preferredBibleChangedListener)

        this.container = container
        this.sectionContainer = sectionContainer
        actionBarView.let {
            // With attachToRoot set to true, inflate returns the container and not the new layout,
            // so the bar is found by its id.
            val view = inflater.inflate(R.layout.reading_pane_action_bar, container, true)
            layout = view.findViewById(R.id.reading_pane_action_bar)

            this.actionBarView = it

            omniboxTextView = layout.findViewById(R.id.omnibox)
            // Captured before any reminder padding is added, so the base value never includes the
            // button's width.
            omniboxDefaultPaddingEnd = omniboxTextView.paddingEnd
            dropShadow = layout.findViewById(R.id.dropShadow)
            actionBarContainer = layout.findViewById(R.id.pane_action_bar_container)
            panelSpecificViewContainer = layout.findViewById(R.id.panel_specific_view_container)
            resourceTitleBarComposeView = layout.findViewById(R.id.resource_title_bar)
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached.
            resourceTitleBarComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            resourceTitleBarComposeView.setContent {
                Theme {
                    // Collection stops while the lifecycle is below STARTED, so a hidden panel
                    // does not recompose.
                    val resourceTitleBarState by titleBarState.collectAsStateWithLifecycle()
                    ResourceTitleBarUI(
                        state = resourceTitleBarState,
                        onParallelBooksPressed = { config.onParallelBooksPressed() },
                        onLinkSetPressed = { onLinkSetPressed() }
                    )
                }
            }
            // canShowTitle is copied into the state only once; later changes to it would not reach
            // the title bar.
            titleBarState.value = titleBarState.value.copy(canShowTitle = config.canShowTitle)
            // The presenter gets this bar as its IOmniboxView and the saved bundle, so it can
            // restore its state after recreation.
            presenter = OmniboxPresenter(
                this, it.requireContext(), it.worksheetSectionId.orEmpty(), config.preNavigationAction, searchAppCommandFactory, savedInstanceState,
                aiCreditsRepository, licenseManager, accountsRepository, workspaceManager, screenNavigator, logosStoreRepository,
            )
            omniboxActionsRecyclerView = layout.findViewById(R.id.omnibox_actions_recycler_view)
            omniboxLowerScreenCover = layout.findViewById(R.id.omnibox_lower_screen_cover)
            progressBar = layout.findViewById(R.id.loading_progress)
            readingReminderButton = layout.findViewById(R.id.reading_reminder)
            backButton = layout.findViewById(R.id.back)
            forwardButton = layout.findViewById(R.id.forward)
            // The listeners are set before the first update, so the buttons start disabled until
            // the history flow reports any history.
            setupPanelHistoryButtons()
            updatePanelHistoryButtons()
        }

        // These three collectors all refresh the reminder. updateReadingReminder cancels any
        // refresh still running, so a burst of signals leaves only the latest one running.
        coroutineScope.launch {
            authenticationAuthority.isAuthenticated.collect {
                updateReadingReminder()
            }
        }

        coroutineScope.launch {
            readingPlansRepository.readingPlanChangeSignal.collect {
                updateReadingReminder()
            }
        }

        coroutineScope.launch {
            documentSyncChangeNotifier.documentsChangedFlow.collect {
                updateReadingReminder()
            }
        }

        // An empty id list is treated as affecting every document. Otherwise the refresh runs only
        // when the current resource is listed; for example, ids ["a","b"] with resourceId "b"
        // triggers it. With no resource set, the change is ignored.
        readingPlanUserVisualFilter?.let { visualFilter ->
            val documentSettingsListener = Consumer<List<String>> { ids ->
                val currentResourceId = resourceId
                if (currentResourceId != null && (ids.isEmpty() || ids.contains(currentResourceId))) {
                    coroutineScope.launch {
                        updateReadingReminder()
                    }
                }
            }
            readingPlanDocumentSettingsChangedListener = documentSettingsListener
            visualFilter.addDocumentSettingsChangedListener(documentSettingsListener)
        }

        // Handles IME Done, or any key event whose action is ACTION_DOWN. Returning false lets the
        // system handle everything else.
        omniboxTextView.setOnEditorActionListener { _, actionId, event ->
            val query: String = omniboxTextView.text.toString()
            if (actionId != EditorInfo.IME_ACTION_DONE &&
                (event == null || event.action != KeyEvent.ACTION_DOWN)) {
                false
            } else {
                // Needs a registered listener and a non-empty query. If the list adapter is
                // installed, its first action runs; otherwise the query is submitted to the
                // listener. Either way the omnibox then closes.
                if (omniboxTextEntryListener != null && query.isNotEmpty()) {
                    val adapter = omniboxActionsRecyclerView.adapter
                    if (adapter is OmniboxActionListAdapter) {
                        adapter.invokeFirstAction()
                    } else {
                        omniboxTextEntryListener?.onQueryTextListener?.onQueryTextSubmit(query)
                    }
                    omniboxActive(false, false)

                    true
                } else {
                    false
                }
            }
        }

        handleOmniboxClicks()
        omniboxActionsRecyclerView.layoutManager = LinearLayoutManager(omniboxActionsRecyclerView.context)
        omniboxActionsRecyclerView.itemAnimator = null
            omniboxActive(false, false)

            // The collapse wiring is set up only when the config allows it; otherwise the toolbar
            // stays expanded.
            if (config.allowCollapsibleToolbar) {
                setupCollapsingToolbar()
            }

        // Fills the link-set fields of the title bar before the user sees it.
        updateLinkSet()

        // Listen to section height changes to update recyclerview height
        sectionContainer.addOnLayoutChangeListener(sectionHeightListener)
    }

    /**
     * With force true, the caller's value wins over the alwaysShowPaneActionBars setting; for
     * example, force true with false hides the actions even if the setting is on. With force
     * false, the setting can keep them shown. An animation runs only when the container's
     * visibility really changes.
     */
    fun setActionVisibility(actionsShouldBeVisible: Boolean, force: Boolean) {
        // Any open omnibox is closed and the subtitle restored before the actions are shown or
        // hidden.
        resetOmniBox()
        val alwaysShowActions = if (force) actionsShouldBeVisible else settingsModel.alwaysShowPaneActionBars
        if ((actionsShouldBeVisible || alwaysShowActions) && actionBarContainer.visibility != View.VISIBLE) {
            val alphaAnimator = ObjectAnimator.ofFloat(actionBarContainer, "alpha", 0.0f, 1.0f)

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(alphaAnimator)
            animatorSet.setDuration(300).start()
            actionBarContainer.visibility = View.VISIBLE
        } else if ((!actionsShouldBeVisible && !alwaysShowActions) && actionBarContainer.visibility == View.VISIBLE) {
            val alphaAnimator = ObjectAnimator.ofFloat(actionBarContainer, "alpha", 1.0f, 0.0f)

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(alphaAnimator)
            animatorSet.setDuration(300).start()
            actionBarContainer.visibility = View.GONE
        }
    }

    /**
     * Ignored while the omnibox is active and when the toolbar is already in the requested state.
     * When animating, this method only shows the expanded part when expanding; on collapse it
     * leaves that part's visibility unchanged. The divider, the Compose state and the link set are
     * always updated.
     */
    internal fun collapseToolbar(collapse: Boolean, animating: Boolean = false) {
        if (isOmniboxActive || isToolbarCollapsed == collapse) return

        isToolbarCollapsed = collapse

        val expandedToolbar = layout.findViewById<View>(R.id.container_collapsing_toolbar)
        val collapsedDivider = layout.findViewById<View>(R.id.collapsed_toolbar_divider)

        if (animating) {
            if (!collapse) expandedToolbar.isVisible = !collapse
        } else {
            expandedToolbar.isVisible = !collapse
        }
        collapsedDivider.isVisible = collapse

        titleBarState.value = titleBarState.value.copy(isCollapsed = collapse)

        updateLinkSet()
    }

    /**
     * Switches the layout between the full-height omnibox list and the normal bar. While the
     * omnibox shows, swipe-drag selection is handed to the resource. The non-null assertion throws
     * if no drag-selection service exists for the activity.
     */
    private fun showOmnibox(show: Boolean, clearInput: Boolean) {
        Log.d("ReadingActionBar", "showOmnibox $show")

        val activity = ContextUtility.getActivity(actionBarView.requireContext())
        val dragSelectionLogic = LogosServices.getSwipeDragSelection(activity)!!
        dragSelectionLogic.touchDragSelectionHandledByResource = show

        if (show) {
            if (clearInput) {
                omniboxTextView.setText("")
            }
            // A new adapter is installed each time the omnibox opens, so the list starts from the
            // presenter's current items.
            val adapter = OmniboxActionListAdapter(presenter)
            omniboxActionsRecyclerView.adapter = adapter
        }
        val transition = AutoTransition().apply {
            duration = 70
        }.apply {
            // The list and the screen cover only become visible when the 70 ms transition ends,
            // and the list height is measured again once the list is in place.
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    if (show) {
                        omniboxActionsRecyclerView.visibility = View.VISIBLE
                        omniboxLowerScreenCover.visibility = View.VISIBLE
                        omniboxActionsRecyclerView.scrollToPosition(0)
                        adjustRecyclerViewHeight()
                    } else {
                        omniboxActionsRecyclerView.visibility = View.GONE
                        omniboxLowerScreenCover.visibility = View.GONE
                    }
                }
            })
        }
        // The transition must start before the layout params change, so that those changes are
        // animated.
        TransitionManager.beginDelayedTransition(container, transition)
        val collapsingToolbar =
            layout.findViewById<ConstraintLayout>(R.id.container_collapsing_toolbar)
        // While the omnibox shows, the container and the bar fill their parent, leaving room for
        // the action list; otherwise they wrap their content.
        val newHeight = if (show) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.WRAP_CONTENT
        container.layoutParams = container.layoutParams.apply { height = newHeight }
        layout.layoutParams = layout.layoutParams.apply { height = newHeight }
        collapsingToolbar.layoutParams = collapsingToolbar.layoutParams.apply {
            // A height of 0 lets the toolbar's constraints size it while the omnibox is open.
            height = if (show) 0 else ConstraintLayout.LayoutParams.WRAP_CONTENT
        }

        adjustRecyclerViewHeight()
        actionBarContainer.visibility = if (show) View.GONE else View.VISIBLE
        // The visibilities are set through a ConstraintSet cloned from the toolbar, so the
        // constraint layout applies them together with its constraints.
        val constraintSet = ConstraintSet().apply {
            clone(collapsingToolbar)
            setVisibility(R.id.panel_specific_view_container, if (show) {
                View.GONE
            } else {
                View.VISIBLE
            })
            setVisibility(R.id.omnibox_actions_recycler_view, if (show) {
                View.VISIBLE
            } else {
                View.GONE
            })
            setVisibility(R.id.omnibox_lower_screen_cover, if (show) {
                View.VISIBLE
            } else {
                View.GONE
            })
        }
        constraintSet.applyTo(collapsingToolbar)
    }

    /**
     * Counts overlapping requests: the bar shows while the count is above zero. For example, true,
     * true, false leaves 1, so it is still visible. A count at or below zero hides it.
     */
    private var progressBarVisibleCounter = 0
    override fun showProgressBar(visible: Boolean) {
        progressBarVisibleCounter += if (visible) 1 else -1

        progressBar.visibility = if (progressBarVisibleCounter <= 0) View.GONE else View.VISIBLE
    }

    fun setPanelSpecificView(view: View) {
        panelSpecificViewContainer.addView(view)
    }

    fun removePanelSpecificView(view: View) {
        panelSpecificViewContainer.removeView(view)
    }

    /**
     * Does nothing unless the config allows a collapsible toolbar. Enabling restarts the controls
     * collector and registers the tracked views again. Disabling expands the toolbar, drops every
     * subscription, and makes a tap on the bar show the workspace controls.
     */
    fun setPanelCollapseEnabled(enabled: Boolean) {
        if (!config.allowCollapsibleToolbar) return

        isPanelCollapseEnabled = enabled

        if (enabled) {
            disableCollapsingToolbar()
            setupCollapsingToolbar()
            reRegisterContentViews()
        } else {
            collapseToolbar(false)
            // Only the subscriptions are dropped; attachedContentViews is kept, so enabling again
            // can restore the same views.
            registeredContentViews.values.forEach { it.unsubscribe() }
            registeredContentViews.clear()
            disableCollapsingToolbar()

            val activity = ContextUtility.getActivity(layout.context)
            val controlService = LogosServices.getWorkspaceControlService(activity)
            if (controlService is WorkspaceController) {
                layout.setOnClickListener {
                    controlService.show()
                }
            }
        }
        updateLinkSet()
    }

    /**
     * Undoes what onCreateView set up. After this, the cancelled scope cannot run anything
     * launched later, so the object is not meant to be used again.
     */
    fun onDestroyView() {
        attachedContentViews.clear()

        registeredContentViews.values.forEach { subscription ->
            subscription.unsubscribe()
        }
        registeredContentViews.clear()

        readingPlanDocumentSettingsChangedListener?.let { listener ->
            readingPlanUserVisualFilter?.removeDocumentSettingsChangedListener(listener)
        }
        readingPlanDocumentSettingsChangedListener = null
        coroutineScope.cancel()
        sectionContainer.removeOnLayoutChangeListener(sectionHeightListener)
        settingsModel.removeOnAppSettingsChangedListener(preferredBibleChangedListener)
    }

    /**
     * Stops following the controls flow and removes the tap handler; it does not change whether
     * the toolbar is collapsed.
     */
    private fun disableCollapsingToolbar() {
        collapsingToolbarJob?.cancel()
        collapsingToolbarJob = null
        layout.setOnClickListener(null)
    }

    /**
     * Shows the workspace controls, then opens the omnibox and gives the field focus and the
     * keyboard. The cast needs the control service to be null or a WorkspaceController.
     */
    fun activate(clearInput: Boolean = false) {
        val activity = ContextUtility.getActivity(actionBarView.requireContext())
        (LogosServices.getWorkspaceControlService(activity) as WorkspaceController?)?.show()

        omniboxActive(true, clearInput)

        omniboxTextView.requestFocus()
        KeyboardUtility.showKeyboard(omniboxTextView)
    }

    fun setTitle(fullTitle: String?, shortTitle: String?) {
        titleBarState.value = titleBarState.value.copy(
            title = fullTitle,
            shortTitle = shortTitle
        )
    }


    /**
     * Stores the resource for the reminder logic and the title bar, then refreshes the reminder
     * for the new resource.
     */
    fun setResource(resourceId: String?, resourceVersion: String?) {
        this.resourceId = resourceId
        this.resourceVersion = resourceVersion
        titleBarState.value = titleBarState.value.copy(
            resourceId = resourceId,
            resourceVersion = resourceVersion
        )
        updateReadingReminder()
    }

    /**
     * While the omnibox is active, the text is only stored, so the user's query is not
     * overwritten; resetOmniBox shows it later. The write is posted to the field's message queue.
     */
    override fun setSubtitle(subtitle: CharSequence?) {
        val newSubtitle: CharSequence? = FontUtility.renderWithBestFonts(subtitle)
        if (!isOmniboxActive) {
            updateOmniboxOnUIThread {
                omniboxTextView.setText(newSubtitle)
            }
        }
        this.subtitleText = newSubtitle
    }

    override fun setContextForMinimizedToolbar(text: String?) {
        titleBarState.value = titleBarState.value.copy(contextText = text)
    }

    /**
     * Returns what the field shows, which is the user's query while the omnibox is active, not the
     * stored subtitle.
     */
    fun getSubtitle(): String {
        return omniboxTextView.text.toString()
    }

    /**
     * Changes the layout's parent, not the bar itself; a parent that is not a View is left
     * unchanged.
     */
    fun setVisibility(visibility: Int) {
        (layout.parent as? View)?.apply {
            this.visibility = visibility
        }
    }

    fun setActionVisibility(actionsShouldBeVisible: Boolean) {
        setActionVisibility(actionsShouldBeVisible, false)
    }

    val isOmniBoxShowing: Boolean
        get() = isOmniboxActive

    /**
     * Closes the omnibox first, so the text change watcher is already removed when the posted
     * setText puts the subtitle back.
     */
    fun resetOmniBox() {
        closeOmniBox()
        updateOmniboxOnUIThread {
            omniboxTextView.setText(subtitleText)
        }
    }

    override fun closeOmniBox() {
        omniboxActive(false, false)
    }

    override fun setOmniBoxText(text: String) {
        updateOmniboxOnUIThread {
            omniboxTextView.setText(text)
        }
    }

    /**
     * Setting isPreviousInputFocusable to true means that closing the omnibox later keeps the
     * field focusable during inline search. Applying the reminder state again hides the button.
     */
    override fun showInlineSearchActionBar() {
        isInlineSearchActive = true
        omniboxIcons = OmniboxIcons(R.drawable.ic_search)
        setInputFocusable(true)
        isPreviousInputFocusable = true
        applyReadingReminderState(readingReminderState)
    }

    /**
     * Clears the search icon and shows the reminder again if it has a visible state; the field's
     * focusable state is left as it is.
     */
    fun hideInlineSearchActionBar() {
        isInlineSearchActive = false
        omniboxIcons = OmniboxIcons(null)
        applyReadingReminderState(readingReminderState)
    }

    val isOverflowMenuShowing: Boolean
        get() = actionBarContainer.isOverflowMenuShowing

    fun closeOverflowMenu() {
        actionBarContainer.closeOverflowMenu()
    }

    /**
     * With a null listener, the field gets an empty hint and IME_NULL and stays enabled. Otherwise
     * the listener decides the hint, the IME action and whether editing is allowed.
     */
    override fun setActionBarEditTextListener(listener: IReadingActionBarEditTextListener?) {
        omniboxTextEntryListener = listener

        val hint = listener?.hintText ?: ""
        omniboxTextView.hint = hint

        val imeOptions = listener?.imeOptions ?: EditorInfo.IME_NULL
        omniboxTextView.imeOptions = imeOptions

        val enabled = listener == null || listener.allowEditingText()
        omniboxTextView.isEnabled = enabled
    }

    fun onCreatePaneOptionsMenu(menu: PaneMenu?) {
        actionBarContainer.setPaneMenuData(menu)
    }

    /**
     * Hides the keyboard so the refreshed list is not covered, then asks the presenter for the
     * child items of the chosen entry.
     */
    override fun drillDown(parentItem: OmniboxDrillDownActionListItem) {
        hideSoftKeyboard()
        presenter.refreshOmniboxListItems(parentItem)
    }

    private var backButtonSubscription: Subscription? = null

    /**
     * Registers only once per resume. Back closes an active omnibox and reports the press as
     * handled; otherwise it reports false so other handlers run. The activity must implement
     * IBackButtonHandler, or the cast throws.
     */
    fun onResume() {
        if (backButtonSubscription == null) {
            val backButtonHandler = actionBarView.requireActivity() as IBackButtonHandler
            backButtonSubscription = backButtonHandler.addBackButtonListener(object : IBackButtonListener {
                override fun onBackPressed(): CompletableFuture<Boolean> {
                    if (isOmniboxActive) {
                        resetOmniBox()
                        return CompletableFuture.completedFuture(true)
                    } else {
                        return CompletableFuture.completedFuture(false)
                    }
                }

                override fun onBackLongPressed(): Boolean {
                    return false
                }
            })
        }
    }

    /**
     * Unregistering while paused stops a hidden panel from taking back presses; the null lets
     * onResume register again.
     */
    fun onPause() {
        backButtonSubscription?.unsubscribe()
        backButtonSubscription = null
    }

    /**
     * The adapter is null until the omnibox has been shown once, and the items are then dropped.
     * The list scrolls to the top so new results start at their first entry.
     */
    override fun updateOmniboxItems(items: List<OmniboxListItem>) {
        Log.i("ReadingActionBar", "updateOmniboxItems")
        val adapter = omniboxActionsRecyclerView.adapter as OmniboxActionListAdapter?
        adapter?.items = items
        omniboxActionsRecyclerView.scrollToPosition(0)
    }

    /**
     * Does nothing without a sectionId or if the workspace has no such section. Otherwise it
     * copies the section's link set, whether it can be linked, whether it only follows, and the
     * workspace mode into the title bar state.
     */
    fun updateLinkSet() {
        config.sectionId?.let { sectionId ->
            workspaceManager.getWorksheetSectionForId(sectionId)?.let { section ->
                val list = workspaceManager.isSectionLinkable(section)
                val linkSetValue = LinkSetValue.from(section.linkSet)

                titleBarState.value = titleBarState.value.copy(
                    linkSetValue = linkSetValue,
                    isLinkable = list,
                    isNormalMode = workspaceManager.isNormalMode(),
                    isFollowsOnly = section.isFollowsOnly(),
                )
            }
        }
    }

    /**
     * Works only with a WorkspaceController. The view is recorded first so reRegisterContentViews
     * can find it later. Registration is posted until after the view's pending work and skipped if
     * the view is no longer attached; it then waits for the toolbar's layout if needed.
     */
    fun attachViewToCollapsableToolbar(view: View) {
        val activity = ContextUtility.getActivity(view.context)
        val controlService = LogosServices.getWorkspaceControlService(activity)
        if (controlService !is WorkspaceController) return

        val collapsingToolbar = layout.findViewById<ConstraintLayout>(
            R.id.container_collapsing_toolbar
        )

        attachedContentViews.add(view)

        view.post {
            if (!view.isAttachedToWindow) return@post

            if (collapsingToolbar.isLaidOut && !collapsingToolbar.isLayoutRequested) {
                registerContentView(view, controlService, collapsingToolbar.height)
            } else {
                collapsingToolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        registerContentView(view, controlService, v.height)
                    }
                })
            }
        }
    }

    /**
     * With collapse enabled, any old subscription for the view is dropped first, so each view has
     * at most one. With collapse disabled, the view instead gets top padding equal to the toolbar
     * height; for example, 140 gives paddingTop 140, so the content starts below the expanded bar.
     */
    internal fun registerContentView(view: View, controlService: WorkspaceController, toolbarMaxHeight: Int) {
        if (isPanelCollapseEnabled) {
            registeredContentViews.remove(view)?.unsubscribe()
            registeredContentViews[view] = controlService.attachContent(view, toolbarMaxHeight)
        } else {
            view.setPadding(
                view.paddingLeft,
                toolbarMaxHeight,
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    fun requestLayout() {
        container.requestLayout()
    }

    /**
     * Works out which reminder button, if any, to show for the current resource. Without
     * authentication it returns before any change. A null resource hides the button right away.
     */
    fun updateReadingReminder() {
        if (!accountsRepository.isAuthenticated) return
        // a refresh that is still running is replaced by this one
        updateReadingReminderJob?.cancel()

        val currentResourceId = resourceId
        if (currentResourceId == null) {
            applyReadingReminderState(ReadingReminderState.Hidden)
            return
        }

        // The isActive checks after suspension points mean that a refresh replaced by a newer call
        // never applies its stale result.
        updateReadingReminderJob = coroutineScope.launch {
            if (!isActive) return@launch

            val filter = readingPlanUserVisualFilter
            if (filter == null || !filter.isEnabledForResource(currentResourceId)) {
                applyReadingReminderState(ReadingReminderState.Hidden)
                return@launch
            }

            val readingPlans = readingPlansRepository.getReadingPlans(true).getOrDefault(emptyList())
            if (!isActive) return@launch
            // Keeps the plans whose best resource is the current one and that the visual filter
            // has enabled for that document; only the first such plan's current session is used.
            val enabledPlans = readingPlans
                .filter { it.bestResourceId == currentResourceId }
                .filter { filter.isEnabledForDocument(currentResourceId, it.id) }
            val isPreferredBible = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
                .getPreferredBibleResourceId() == currentResourceId
            val currentSession = enabledPlans.firstOrNull()?.currentSession

            // Order matters. With no session, the button shows New only for the preferred Bible
            // and Hidden otherwise. A session without a date gives HasSessions. Overdue is checked
            // before due today; anything else gives HasSessions.
            val state = when {
                currentSession == null && isPreferredBible -> ReadingReminderState.New
                currentSession == null -> ReadingReminderState.Hidden
                currentSession.date == null -> ReadingReminderState.HasSessions(currentSession)
                with(ReadingPlanUtilities) { currentSession.isOverdue() } -> ReadingReminderState.Overdue(currentSession)
                with(ReadingPlanUtilities) { currentSession.isDueToday() } -> ReadingReminderState.DueToday(currentSession)
                else -> ReadingReminderState.HasSessions(currentSession)
            }
            applyReadingReminderState(state)
        }
    }

    /**
     * Opens the link-set chooser, anchored to the Compose title bar, with the section's current
     * values. Choices go back to the workspace manager through the listener below.
     */
    private fun onLinkSetPressed() {
        val worksheetSectionId = config.sectionId
        if (worksheetSectionId != null) {
            val section = workspaceManager.getWorksheetSectionForId(worksheetSectionId)
            if (section != null) {
                val linkSetChooser = LinkSetChooser()
                linkSetChooser.show(
                    LinkSetValue.from(section.linkSet),
                    section.isFollowsOnly(),
                    container,
                    resourceTitleBarComposeView,
                    linkSetChangedListener(worksheetSectionId)
                )
            }
        }
    }

    /**
     * onSelected changes this section only, while setAllToMatch applies the link set to every
     * section through the workspace manager.
     */
    private fun linkSetChangedListener(sectionId: String): ILinkSetChanged {
        return object : ILinkSetChanged {
            override fun onSelected(linkSet: LinkSetValue, linkSetFollowOnly: Boolean) {
                workspaceManager.updateWorksheetSectionLinkSet(sectionId, linkSet, linkSetFollowOnly)
            }

            override fun setAllToMatch(linkSet: LinkSetValue) {
                workspaceManager.setAllToLinkSet(linkSet)
            }
        }
    }

    /**
     * The central switch for the omnibox. The early return on an unchanged state keeps the text
     * watcher from being added twice and the presenter from being prepared twice.
     */
    private fun omniboxActive(active: Boolean, clearInput: Boolean = false) {
        if (isOmniboxActive == active) return
        isOmniboxActive = active

        updatePanelHistoryButtons()
        // Collapse wiring stays off while the omnibox is active, so the toolbar cannot collapse
        // under the open list. When it is turned back on, a tap either sends single taps (collapse
        // enabled) or shows the controls.
        val shouldDisableCollapsingToolbar = active || !config.allowCollapsibleToolbar
        if (shouldDisableCollapsingToolbar) {
            disableCollapsingToolbar()
        } else {
            if (isPanelCollapseEnabled) {
                setupCollapsingToolbar()
            } else {
                val activity = ContextUtility.getActivity(layout.context)
                val controlService = LogosServices.getWorkspaceControlService(activity)
                val clickLayoutListener = if (controlService is WorkspaceController) {
                    View.OnClickListener {
                        controlService.show()
                    }
                } else {
                    null
                }
                layout.setOnClickListener(clickLayoutListener)
            }
        }

        omniboxTextView.setClearButtonVisible(active)
        if (active) {
            val normalIcon = _omniboxIcons.focusedIcon ?: 0
            omniboxTextView.setCompoundDrawablesWithIntrinsicBounds(normalIcon, 0, 0, 0)
            // The focusable state from before is saved before forcing it true, and the else branch
            // restores it.
            isPreviousInputFocusable = isInputFocusable
            setInputFocusable(true)
        } else {
            val normalIcon = _omniboxIcons.unfocusedIcon ?: 0
            omniboxTextView.setCompoundDrawablesWithIntrinsicBounds(normalIcon, 0, 0, 0)
            omniboxTextView.setSelection(0, 0)
            omniboxTextView.clearFocus()
            setInputFocusable(isPreviousInputFocusable)
        }

        // Panel kinds that use the omnibox get the full-screen action list, prepared for the
        // current resource. Other kinds only edit in place, with the cursor shown while active.
        val kind = actionBarView.actionBarPanelKind
        if (kind.usesOmnibox) {
            if (active) {
                presenter.prepare(kind, actionBarView.resource?.resourceId)
            }

            omniboxTextView.isCursorVisible = false
            showOmnibox(active, clearInput)
            if (!active) {
                presenter.resetOmniboxList()
                presenter.clear()
            }
        } else {
            omniboxTextView.isCursorVisible = active
        }
        // The watcher is attached only while active, and closing also hides the keyboard.
        if (active) {
            omniboxTextView.addTextChangedListener(omniboxTextChangeListener)
        } else {
            omniboxTextView.removeTextChangedListener(omniboxTextChangeListener)
            hideSoftKeyboard()
        }

        // Applied again so the reminder button hides while the omnibox is open and comes back
        // after it closes.
        applyReadingReminderState(readingReminderState)
    }

    /**
     * When inactive with a reference-box callback set, every touch is consumed and the callback
     * fires on ACTION_UP, so the field never gains focus. Otherwise ACTION_DOWN opens the omnibox
     * if input is focusable, and returning false lets the field go on handling the touch normally.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun handleOmniboxClicks() {
        omniboxTextView.setOnTouchListener { _, event ->
            if (!isOmniboxActive && onReferenceBoxClicked != null) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onReferenceBoxClicked?.invoke()
                }
                true
            } else {
                if (event.action == MotionEvent.ACTION_DOWN && isInputFocusable) {
                    omniboxActive(true)
                }
                false
            }
        }
    }

    /**
     * Only a change in the bottom edge of the section triggers a new measurement, which covers the
     * section growing or shrinking vertically.
     */
    private val sectionHeightListener =
        View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (oldBottom != bottom) adjustRecyclerViewHeight()
        }

    /**
     * Posted so that on-screen positions are read after layout. The height is the section height
     * minus how far the list's top sits below the section's top. For example, a section 1000 px
     * tall at y 200 with the list at y 320 gives 1000 − 120 = 880. When inactive, the height is 0.
     */
    private fun adjustRecyclerViewHeight() {
        sectionContainer.post {
            val height = if (!isOmniboxActive) 0 else {
                val recyclerViewTopOnScreen = omniboxActionsRecyclerView.getPointOnScreen().y
                val sectionContainerTopOnScreen = sectionContainer.getPointOnScreen().y
                sectionContainer.height - (recyclerViewTopOnScreen - sectionContainerTopOnScreen)
            }
            omniboxActionsRecyclerView.layoutParams = omniboxActionsRecyclerView.layoutParams.apply {
                this.height = height
            }
        }
    }

    private fun hideSoftKeyboard() {
        val activity = ContextUtility.getActivity(omniboxTextView.context)
        if (activity != null) {
            KeyboardUtility.hideKeyboard(activity)
        }
    }

    /**
     * Queues the update on the field's message queue, so it runs on the UI thread after the work
     * currently in progress.
     */
    private fun updateOmniboxOnUIThread(update: () -> Unit) {
        omniboxTextView.post {
            update()
        }
    }

    /**
     * Only the presenter's state is saved; its constructor restores it from the bundle.
     */
    fun onSaveInstanceState(outState: Bundle) {
        presenter.saveState(outState)
    }

    /**
     * Any earlier collector is cancelled first, so only one follows the controls flow. A tap on
     * the bar is sent to the controller as a single tap, and the last line syncs the current state
     * at once without animation.
     */
    private fun setupCollapsingToolbar() {
        val activity = ContextUtility.getActivity(layout.context)
        val controlService = LogosServices.getWorkspaceControlService(activity)

        if (controlService !is WorkspaceController) return

        collapsingToolbarJob?.cancel()
        collapsingToolbarJob = coroutineScope.launch {
            controlService.isShowingControls.collect { showingControls ->
                collapseToolbar(!showingControls, true)
            }
        }

        layout.setOnClickListener {
            controlService.sendSingleTap()
        }

        collapseToolbar(!controlService.showingControls())
    }

    /**
     * While the omnibox is active, any press on either button closes it instead of navigating.
     */
    private fun setupPanelHistoryButtons() {
        backButton.setOnClickListener {
            if (isOmniboxActive) {
                resetOmniBox()
            } else {
                navigatePanelHistory(
                    panelTelemetryName = actionBarView.readingPanelKind?.toTelemetryName(),
                    historyDirection = TopToolbarHistory.HistoryDirection.BACK,
                    navigation = { config.onBackPressed.invoke() },
                )
            }
        }
        backButton.setOnLongClickListener {
            if (isOmniboxActive) {
                resetOmniBox()
            } else {
                config.onBackLongPressed()
            }
            // Returning true consumes the long press, so no click follows it.
            true
        }
        forwardButton.setOnClickListener {
            if (isOmniboxActive) {
                resetOmniBox()
            } else {
                navigatePanelHistory(
                    panelTelemetryName = actionBarView.readingPanelKind?.toTelemetryName(),
                    historyDirection = TopToolbarHistory.HistoryDirection.FORWARD,
                    navigation = { config.onForwardPressed.invoke() },
                )
            }
        }
        forwardButton.setOnLongClickListener {
            if (isOmniboxActive) {
                resetOmniBox()
            } else {
                config.onBackLongPressed()
            }
            true
        }

        // Keeps both history flags in step with the section's history and updates the buttons each
        // time.
        coroutineScope.launch {
            sectionBackNavigation.hasPanelHistoryFlow().collect {
                hasBackHistory = it.back
                hasForwardHistory = it.forward
                updatePanelHistoryButtons()
            }
        }
    }

    /**
     * Ignores calls while a navigation is pending and disables the buttons until the future
     * completes. The flag is cleared even when there is no result. The telemetry event is sent
     * only when both the old and the new panel kinds have telemetry names.
     */
    private fun navigatePanelHistory(
        panelTelemetryName: String?,
        historyDirection: TopToolbarHistory.HistoryDirection,
        navigation: () -> CompletableFuture<PanelHistoryNavigationResult>,
    ) {
        if (isNavigatingPanelHistory) return

        isNavigatingPanelHistory = true
        updatePanelHistoryButtons()

        val future = navigation()
        future.whenComplete { result, _ ->
            result?.let {
                hasBackHistory = it.hasBackHistory
                hasForwardHistory = it.hasForwardHistory
            }
            isNavigatingPanelHistory = false
            updatePanelHistoryButtons()

            val targetTelemetryName = result
                ?.historyEntry
                ?.panelKind
                ?.toReadingPanelKindOrNull()
                ?.toTelemetryName()
            if (targetTelemetryName != null && panelTelemetryName != null) {
                ampli.topToolbarHistory(
                    oldPanelKind = panelTelemetryName,
                    historyDirection = historyDirection,
                    newPanelKind = targetTelemetryName,
                )
            }
        }
    }

    /**
     * Back is enabled during omnibox use even without history, because back then closes the
     * omnibox. Forward needs real history. Both are disabled while a navigation is pending.
     */
    internal fun updatePanelHistoryButtons() {
        val canNavigateWithinOmnibox =
            actionBarView.actionBarPanelKind.usesOmnibox && isOmniboxActive

        backButton.isEnabled = !isNavigatingPanelHistory &&
            (canNavigateWithinOmnibox || hasBackHistory)
        forwardButton.isEnabled = !isNavigatingPanelHistory && hasForwardHistory
    }

    /**
     * Stores the state for later reapplication and sets the icon and click action to match. The
     * three session states open the next reading; New calls the panel's create-reminder callback;
     * Hidden removes the click action.
     */
    private fun applyReadingReminderState(state: ReadingReminderState) {
        readingReminderState = state
        when (state) {
            is ReadingReminderState.DueToday -> {
                readingReminderButton.setImageResource(R.drawable.reading_reminder_today)
                readingReminderButton.setOnClickListener { navigateToNextReading(state.nextSession) }
                updateReadingReminderVisibility(true)
            }
            is ReadingReminderState.Overdue -> {
                readingReminderButton.setImageResource(R.drawable.reading_reminder_overdue)
                readingReminderButton.setOnClickListener { navigateToNextReading(state.nextSession) }
                updateReadingReminderVisibility(true)
            }
            is ReadingReminderState.HasSessions -> {
                readingReminderButton.setImageResource(R.drawable.reading_reminder)
                readingReminderButton.setOnClickListener { navigateToNextReading(state.nextSession) }
                updateReadingReminderVisibility(true)
            }
            ReadingReminderState.New -> {
                readingReminderButton.setImageResource(R.drawable.reading_reminder_new)
                readingReminderButton.setOnClickListener { config.onCreateNewReadingReminderPressed() }
                updateReadingReminderVisibility(true)
            }
            ReadingReminderState.Hidden -> {
                readingReminderButton.setOnClickListener(null)
                updateReadingReminderVisibility(false)
            }
        }
    }

    /**
     * Does nothing if the session has no readings. Otherwise it runs the panel's pre-navigation
     * action and then navigates to the first reading, inside the main-thread scope.
     */
    private fun navigateToNextReading(session: ReadingSessionDto) {
        val reading = session.readings.firstOrNull() ?: return

        coroutineScope.launch {
            config.preNavigationAction()
            navigateToNextReading(session, reading)
        }
    }

    companion object

}
