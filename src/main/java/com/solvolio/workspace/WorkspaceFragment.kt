/*
 * Shows the workspace's worksheets as pages of a ViewPager2 inside a custom workspace layout and
 * links the pager, touch input and app settings to the injected managers. onCreateView inflates
 * the binding and registers a settings listener, then onViewCreated calls initView to attach the
 * pager, adapter, touch callback and page callbacks. The presenter drives the screen through
 * showWorksheets and navigateToWorksheet. touchedWorksheetIndex, touchX and touchY are shared by
 * the touch callback and the scroll-state callback, so a tap activates a panel only once the pager
 * is idle on the page that was touched. onDestroyView undoes the view-scoped registrations, and
 * the presenter is cleared only in onDestroy.
 */
package com.solvolio.workspace

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.audio.AudioPlayerMotionLayout
import com.solvolio.commonlogos.databinding.WorkspaceBinding
import com.solvolio.commonlogos.onboarding.tabsmissing.ITabsMissingModal
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.main.NavBarInsetState
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.navigation.SearchAppCommandFactory
import com.solvolio.utility.unsubscribeAll
import com.solvolio.workspace.editor.WorkspaceEditorScreen
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.worksheetlayout.WorksheetLayoutChooser
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.min

class WorkspaceFragment : Hilt_WorkspaceFragment(), IWorkspaceView {
    @Inject
    lateinit var presenter: WorkspacePresenter

    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var workspaceController: WorkspaceController

    @Inject
    lateinit var activePanelManager: IActivePanelManager

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var searchAppCommandFactory: SearchAppCommandFactory

    @Inject
    lateinit var tabsMissingModal: ITabsMissingModal

    @Inject
    lateinit var navBarInsetState: NavBarInsetState

    @Inject
    lateinit var settingsModel: SettingsModel

    /**
     * Non-null only between onCreateView and onDestroyView; methods that can run outside that
     * window return early when it is null.
     */
    private var binding: WorkspaceBinding? = null
    private var adapter: WorkspaceWorksheetAdapter? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private val subscriptions = mutableListOf<Subscription>()
    private var worksheetLayoutChooser: WorksheetLayoutChooser? = null
    /**
     * Holds the listeners this fragment added, so onDestroyView removes exactly those; each
     * onCreateView adds a fresh one.
     */
    private val appSettingsListener = mutableListOf<DefaultSettingsModel.OnAppSettingsChangedListener>()
    /**
     * Page under the last ACTION_DOWN; null means no tap is pending. It is cleared on cancel,
     * after an idle activation check and when the view is destroyed.
     */
    private var touchedWorksheetIndex: Int? = null
    private var touchX = 0
    private var touchY = 0

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initView depends on the binding set in onCreateView, which runs before this method.
        initView()

        // Explicitly disable collapse of the workspace.
        workspaceController.setCollapseEnabled(false)

        // Keep the signals margin in sync with the nav bar tab height.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each start;
            // collectLatest drops a margin update that is still running when a newer height
            // arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                navBarInsetState.navBarTabHeight.collectLatest { height ->
                    updateSignalsMargin(height)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = WorkspaceBinding.inflate(inflater, container, false)
        this.binding = binding
        val listener =
            DefaultSettingsModel.OnAppSettingsChangedListener { settingName ->
                if (settingName == "SCROLLING_READ_VIEW" || settingName == "APP_MODE") updatePagingMode()
                if (settingName == "APP_MODE") {
                    // Reads the current tab height directly, because the margin also depends on
                    // the app mode.
                    updateSignalsMargin(navBarInsetState.navBarTabHeight.value)
                    // Re-assert collapse disabled on APP_MODE changes.
                    workspaceController.setCollapseEnabled(false)
                }
            }
        settingsModel.addOnAppSettingsChangedListener(listener)
        appSettingsListener.add(listener)
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        workspaceManager.ensureWorkspaceCompatibility()
        // The chooser was placed for the old geometry, so it is closed rather than left on screen.
        worksheetLayoutChooser?.close()
        updatePagingMode()
    }

    override fun onDestroyView() {
        val binding =
            checkNotNull(binding) { "The binding should not be null before the view is destroyed." }
        this.binding = null

        appSettingsListener.forEach { listener -> settingsModel.removeOnAppSettingsChangedListener(listener) }
        appSettingsListener.clear()

        // The callback captures the old binding, so it must be unregistered before the view goes
        // away.
        pageChangeCallback?.let { callback ->
            binding.workspaceViewPager.unregisterOnPageChangeCallback(callback)
        }
        pageChangeCallback = null
        binding.workspaceLayout.onSwipeAttempted = null
        binding.workspaceLayout.onTouchEventDispatched = null

        // Drops a pending tap so the next view cannot activate a panel from a stale touch.
        clearTouchedPanel()

        subscriptions.unsubscribeAll()
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter outlives individual views, so it is cleared only when the fragment itself
        // is destroyed.
        presenter.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        updatePagingMode()
    }

    override fun showWorksheets(
        worksheets: List<Worksheet>,
        onCommitted: (() -> Unit)?,
    ) {
        // When onCommitted is null the adapter receives null; otherwise a wrapper that invokes it.
        adapter?.submitList(worksheets.toList(), onCommitted?.let { callback -> { callback() } })
    }

    override fun navigateToWorksheet(
        index: Int,
        animate: Boolean,
    ) {
        val binding = this.binding ?: return
        // Animated navigation to the current page only bounces the layout; navigating to another
        // page opens the editor first and selects the worksheet after the delay. For example, with
        // page 2 showing and index 5, the editor opens and worksheet 5 is selected 485 ms later.
        if (animate) {
            if (index == binding.workspaceViewPager.currentItem) {
                binding.workspaceLayout.animateBounce()
                workspaceManager.animationState = AnimationState.FROM_EDITOR
            } else {
                workspaceManager.animationState = AnimationState.FROM_WORKSPACE_SCROLL
                screenNavigator.navigate(WorkspaceEditorScreen())

                // Delay scrolling the view pager to after the navigation animation.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        workspaceManager.setSelectedWorksheet(index)
                        workspaceManager.animationState = AnimationState.FROM_EDITOR
                    },
                    485L,
                )
            }
        } else {
            // Non-animated jumps skip smooth scrolling, and they skip the call entirely when the
            // page is already showing.
            if (index != binding.workspaceViewPager.currentItem) {
                binding.workspaceViewPager.setCurrentItem(index, false)
            }
        }
    }

    fun showWorksheetLayoutChooser(
        rect: Rect,
    ) {
        val binding = this.binding ?: return
        // A new chooser is created on every call and replaces the stored reference, so only the
        // latest one is closed on a configuration change.
        val chooser = WorksheetLayoutChooser(binding.workspaceLayout)
        worksheetLayoutChooser = chooser
        // The chosen layout is passed to presenter.changeWorksheetLayout.
        chooser.show(rect, presenter::changeWorksheetLayout)
    }

    fun snapshotCurrentWorksheet() {
        val binding = this.binding ?: return
        // Does nothing when the adapter has no fragment for the current page.
        adapter?.getFragment(binding.workspaceViewPager.currentItem)?.takeSnapshot()
    }

    private fun initView() {
        val binding =
            checkNotNull(binding) { "The binding must be initialized during view creation." }
        // The returned Subscription is released by subscriptions.unsubscribeAll in onDestroyView.
        workspaceController.attachPager(binding.workspaceLayout).addTo(subscriptions)

        adapter = WorkspaceWorksheetAdapter(this)
        binding.workspaceViewPager.adapter = adapter

        binding.workspaceLayout.onTouchEventDispatched = { action, x, y ->
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    touchedWorksheetIndex = binding.workspaceViewPager.currentItem
                    // Coordinates are truncated to whole pixels.
                    touchX = x.toInt()
                    touchY = y.toInt()
                }

                MotionEvent.ACTION_CANCEL -> clearTouchedPanel()

                // If the pager is still moving, the tap stays pending until
                // onPageScrollStateChanged reports IDLE.
                MotionEvent.ACTION_UP -> activateTouchedPanelIfReady()
            }
        }

        val pageChangeCallback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Only selections made while the pager is scrolling reach the managers.
                    // setCurrentItem(index, false) in navigateToWorksheet selects a page while
                    // idle, so it is not echoed back to workspaceManager.
                    if (binding.workspaceViewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE) {
                        activePanelManager.setActivePanel(null)
                        workspaceManager.animationState = AnimationState.FROM_WORKSPACE_SCROLL
                        workspaceManager.setSelectedWorksheet(position)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        activateTouchedPanelIfReady()
                    }
                }
            }
        binding.workspaceViewPager.registerOnPageChangeCallback(pageChangeCallback)
        this.pageChangeCallback = pageChangeCallback

        binding.workspaceLayout.onSwipeAttempted = {
            if (settingsModel.appMode == AppMode.NORMAL) {
                // Runs in the view-lifecycle scope, so the work is cancelled when the view is
                // destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    handleSwipeAttempted(tabsMissingModal, searchAppCommandFactory)
                }
            }
        }

        presenter.updateWorksheets()
        // Jumps without animation to the manager's selected page after the worksheets are
        // requested.
        navigateToWorksheet(workspaceManager.selectedIndex, false)

        val screenWidthPx = abs(requireActivity().windowManager.currentWindowMetrics.bounds.width())
        // The page gap is 8% of the window width, capped at 32 dp. For example, a 1080 px window
        // gives 86 px before the cap is applied.
        val marginOffset = min((screenWidthPx * .08).toInt(), LengthUtility.scaleDipToPx(32))
        binding.workspaceViewPager.setPageTransformer(MarginPageTransformer(marginOffset))

        AudioPlayerMotionLayout.restartIfAudioWasPlaying()

        viewLifecycleOwner.lifecycleScope.launch { presenter.refreshOnAuthentication() }
    }

    private fun activateTouchedPanelIfReady() {
        val binding = this.binding ?: return
        val worksheetIndex = touchedWorksheetIndex ?: return
        // Activation waits for an idle pager, and the page must still be the one touched. A tap on
        // page 1 that turns into a swipe to page 2 is dropped when the pager settles.
        if (binding.workspaceViewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
            if (binding.workspaceViewPager.currentItem == worksheetIndex) {
                adapter?.getFragment(worksheetIndex)?.activatePanelAt(touchX, touchY)
            }
            // The pending tap is cleared at the first idle check, whether or not a panel was
            // activated.
            clearTouchedPanel()
        }
    }

    private fun clearTouchedPanel() {
        touchedWorksheetIndex = null
    }

    private fun updatePagingMode() {
        binding?.workspaceLayout?.pagingMode =
            if (settingsModel.isScrollingReadView) {
                WorkspaceView.PagingMode.SINGLE_FINGER
            } else {
                WorkspaceView.PagingMode.TWO_FINGERS
            }
        // In NORMAL mode the paging gesture is off whatever pagingMode was chosen.
        binding?.workspaceLayout?.isPagingGestureEnabled = settingsModel.appMode != AppMode.NORMAL
    }

    private fun updateSignalsMargin(navBarTabHeight: Int) {
        val sizeExcludingShadow = resources.getDimension(R.dimen.workspaceControlHeightExcludingShadow).toInt()
        // Only the part of the tab taller than the control becomes margin. A tab of 60 px over a
        // 48 px control gives 12 px, and a 40 px tab gives 0.
        val signalsMargin = maxOf(0, navBarTabHeight - sizeExcludingShadow)
        binding?.signalsContainer?.let {
            // Reassigning layoutParams, rather than only mutating them, makes the view request a
            // new layout.
            it.layoutParams =
                (it.layoutParams as ConstraintLayout.LayoutParams).also { lp -> lp.bottomMargin = signalsMargin }
        }
    }
}
