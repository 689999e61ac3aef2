/*
 * Runs the show/hide transition for the workspace chrome: top and bottom menus slide and fade,
 * collapsible toolbars collapse or expand, and attached content views animate their padding and
 * bottom margin. Taps, scrolls, flings and direct show/hide calls lead into hideControls or
 * showControls. Each builds one animator set and changes controlsVisible only when that set ends.
 * While a transition runs, the animating flag makes the tap, scroll, show and hide paths ignore
 * new requests. Observers read StateFlows that announce the target state when an animation starts
 * and the settled state when it ends. Whether the bottom menus follow the controls depends on the
 * can-hide flag and the fullscreen audio flag, which reconcileBottomNavState reapplies while the
 * controls are settled hidden.
 */
package com.solvolio.workspace

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.core.android.PathInterpolatorCompatUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.core.utility.subscription.SubscriptionOfT
import com.solvolio.utility.animation.IAnimatable
import com.solvolio.utility.animation.RangeAnimatorBuilder
import com.solvolio.utility.animation.onAnimationEnd
import com.solvolio.utility.animation.onAnimationStart
import com.solvolio.utility.view.CollapsibleToolbar
import kotlin.ranges.IntRange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Control service responsible for hiding/displaying the action menu
 * and top control, along with handling the functionality of the pager.
 */
class WorkspaceController : WorkspaceControlService {

    /**
     * Menus pinned to the top edge. Hiding slides each one up by its own height and fades it, and
     * showing returns its translationY to 0.
     */
    private val topControls = mutableListOf<View>()
    /**
     * Menus pinned to the bottom edge. They move with the controls only while the bottom nav may
     * hide or the audio player is fullscreen; otherwise they stay visible.
     */
    private val bottomControls = mutableListOf<View>()

    private val collapsibleToolbars = mutableListOf<CollapsibleToolbar>()

    /**
     * Content views whose padding and bottom margin follow the controls. Each entry keeps its
     * expanded values so they can be restored.
     */
    private val workspaceContents = mutableListOf<WorkspaceContent>()

    /**
     * Set between attachPager and the unsubscribe of its subscription. The paging calls do nothing
     * while it is null.
     */
    private var pager: IWorkspaceViewPager? = null

    /**
     * Announces the target visibility as soon as an animation starts and the settled value when it
     * ends, so it can lead controlsVisible by a whole transition.
     */
    private val _isShowingControls: MutableStateFlow<Boolean> = MutableStateFlow(true)
    override val isShowingControls: StateFlow<Boolean> = _isShowingControls

    /**
     * Set only when an animation begins and never reset at its end, so it keeps the direction of
     * the last transition.
     */
    private val _isAnimatingToShowControls: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val isAnimatingToShowControls: StateFlow<Boolean> = _isAnimatingToShowControls

    /**
     * Whether the bottom nav is shown or about to be shown. Every assignment goes through
     * shouldShowBottomNav.
     */
    private val _isAnimatingToShowBottomNav = MutableStateFlow(true)
    override val isAnimatingToShowBottomNav: StateFlow<Boolean> = _isAnimatingToShowBottomNav

    /**
     * While false, the bottom menus and the bottom padding and margin of content keep their
     * expanded values when the controls hide.
     */
    private val _canHideBottomNav = MutableStateFlow(false)
    val canHideBottomNav: StateFlow<Boolean> = _canHideBottomNav

    /**
     * Settled visibility. It changes only in an animation's end callback or in restoreState, never
     * at the start of an animation.
     */
    private var controlsVisible: Boolean = true
    /**
     * True from an animation's start callback until its end callback.
     */
    private var animating: Boolean = false

    /** Whether the collapsible toolbars may collapse when the controls are hidden. */
    private var collapseEnabled: Boolean = true

    /**
     * When true, the audio player is displayed full-screen and the bottom nav is hidden.
     */
    private var audioPlayerFullscreen: Boolean = false

    /**
     * Hides without animation. The view turns transparent at once and shifts down by its own
     * height once it is laid out, because its height is 0 before layout.
     */
    private fun initializeBottomMenuHidden(bottomMenu: View) {
        bottomMenu.alpha = 0f
        bottomMenu.doOnLayout {
            // Put the view off screen
            bottomMenu.translationY = bottomMenu.height.toFloat()
        }
    }

    /**
     * Moves the view above its place: for y 0 and height 56, translationY becomes -56. The value
     * of y already includes any existing translationY.
     */
    private fun initializeTopMenuHidden(topMenu: View) {
        topMenu.alpha = 0f
        topMenu.doOnLayout {
            it.translationY = it.y - it.height
        }
    }

    /** Enable paging of the controller. */
    fun enablePaging() {
        pager?.isPagingEnabled = true
    }

    /** Disable paging of the controller. */
    fun disablePaging() {
        pager?.isPagingEnabled = false
    }

    /**
     * Disables the paging of the controller during horizontal scrolling within the recycler's
     * view.
     *
     * @see RecyclerView.SimpleOnItemTouchListener
     */
    fun disablePagingDuringHorizontalScroll(recyclerView: RecyclerView) {
        // A horizontal drag inside the list begins with ACTION_DOWN, so paging stays off for the
        // whole gesture and comes back on at UP or CANCEL.
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> disablePaging()
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> enablePaging()
                }

                // Returning false never takes the gesture, so the list still scrolls normally and
                // this listener only watches.
                return false
            }

        })
    }

    /**
     * Only hides; scrolling never brings the controls back. Scrolls during a transition are
     * ignored.
     */
    override fun sendVerticalScrollEvent(distance: Int) {
        if (!animating) {
            // The threshold is a pixel Float. With 24f, a scroll of 30 hides the controls, while
            // 20 or any negative (upward) distance does nothing.
            if (distance >= 0 && distance >= SCROLL_THRESHOLD) {
                if (controlsVisible) {
                    hideControls()
                }
            }
        }
    }

    /**
     * Only shows, on positive velocity while the controls are settled hidden. Unlike the tap
     * paths, it does not check animating.
     */
    override fun sendVerticalFling(velocity: Float) {
        if (velocity > 0 && !controlsVisible) {
            showControls()
        }
    }

    /**
     * Toggles from the settled state. Taps during a transition are dropped, not queued.
     */
    override fun sendSingleTap() {
        if (!animating) {
            if (controlsVisible) {
                hideControls()
            } else {
                showControls()
            }
        }
    }

    /**
     * sectionId is not used. With collapsing disabled, a tap can only reveal hidden controls and
     * never hides them.
     */
    override fun sendSingleTap(sectionId: String) {
        if (!animating) {
            if (collapseEnabled) {
                sendSingleTap()
            } else if (!controlsVisible) {
                showControls()
            }
        }
    }

    /**
     * Returns the target state. During a hide animation controlsVisible is still true and
     * animating is true, so this reports false.
     */
    override fun showingControls(): Boolean {
        return initializeVisible()
    }

    override fun show() {
        if (!animating && !controlsVisible) {
            showControls()
        }
    }

    override fun hide() {
        if (!animating && controlsVisible) {
            hideControls()
        }
    }

    /**
     * Disabling expands every attached toolbar at once, without waiting for the controls. Enabling
     * changes nothing until the next hide.
     */
    fun setCollapseEnabled(enabled: Boolean) {
        collapseEnabled = enabled
        if (!collapseEnabled)
            collapsibleToolbars.forEach { it.expand() }
    }

    /**
     * The new flag is published at once; the views follow only when no animation runs, otherwise
     * the end callback reconciles them.
     */
    override fun setCanHideBottomNav(canHide: Boolean) {
        _canHideBottomNav.value = canHide

        if (!animating) {
            // While animating, the animation end reconciles the bottom nav state instead.
            reconcileBottomNavState()
            // Uses the settled controlsVisible, which is valid because no animation is running
            // here.
            _isAnimatingToShowBottomNav.value = shouldShowBottomNav(controlsVisible)
        }
    }

    override fun canHideBottomNavFlow(): StateFlow<Boolean> {
        return _canHideBottomNav
    }

    override fun setAudioPlayerFullscreen(fullscreen: Boolean) {
        // Setting the same value again does nothing, so no flow emits again.
        if (audioPlayerFullscreen == fullscreen) return
        audioPlayerFullscreen = fullscreen
        if (!animating) {
            // While animating, the animation end reconciles the bottom nav state instead.
            reconcileBottomNavState()
        }
        // Published even during an animation, where initializeVisible supplies the target state.
        _isAnimatingToShowBottomNav.value = shouldShowBottomNav(initializeVisible())
    }

    /**
     * Attaches a collapsible toolbar.
     *
     * @param collapsibleToolbar The collapsible toolbar to attach.
     * @param alwaysCollapsed If true, make and keep the collapsible toolbar as collapsed.
     * @return The subscription for the attached collapsible toolbar.
     */
    fun attachCollapsibleToolbar(
        collapsibleToolbar: CollapsibleToolbar,
        alwaysCollapsed: Boolean = false,
    ):
        Subscription {
        // An always-collapsed toolbar ignores the controls' state and is snapped collapsed without
        // animation.
        if (alwaysCollapsed) {
            collapsibleToolbar.setAlwaysCollapsed(true)
            initializeCollapsibleToolbar(collapsibleToolbar, visible = false)
        } else {
            // Expanded if the controls are visible or becoming visible, or if collapsing is
            // disabled.
            initializeCollapsibleToolbar(
                collapsibleToolbar,
                visible = initializeVisible() || !collapseEnabled
            )
        }
        // Added after it is initialized, so it joins later hide and show transitions. The returned
        // subscription is built from this list and this toolbar.
        collapsibleToolbars += collapsibleToolbar
        return SubscriptionOfT(collapsibleToolbars, collapsibleToolbar)
    }

    override fun attachContent(
        view: View,
        topPadding: Int,
        bottomPadding: Int,
        marginBottomRange: IntRange?
    ): Subscription {
        // topPadding and bottomPadding are the expanded padding values, and 0 leaves that side
        // untouched. marginBottomRange.first is the collapsed bottom margin and last is the
        // expanded one.
        val content = WorkspaceContent(
            view,
            topPadding,
            bottomPadding,
            marginBottomRange
        )
        // Snaps to the target state, so content attached during a transition matches where that
        // transition ends.
        initializeContent(content, initializeVisible())
        workspaceContents += content
        return SubscriptionOfT(workspaceContents, content)
    }

    /** Attaches the pager to the controller and returns the subscription for the attachment. */
    fun attachPager(pager: IWorkspaceViewPager): Subscription {
        // Replaces any pager that was attached before.
        this.pager = pager
        return object : Subscription() {
            /**
             * Clears whichever pager is held at that moment, which need not be the one this
             * subscription attached.
             */
            override fun unsubscribe() {
                this@WorkspaceController.pager = null
            }
        }
    }

    /** Call to initialize listeners for tap gestures on the multiple views. */
    override fun attachTapGestureListeners(vararg views: View) {
        // Each view goes through the single-view overload with its default isTapEnabled.
        views.forEach {
            attachTapGestureListeners(it)
        }
    }

    /**
     * Initialize a listener to get tap events from the given view.
     *
     * @param view The view to attach tap gesture listeners to
     * @param isTapEnabled Optional delegate to determine when a tap should trigger controls to
     * show/hide.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun attachTapGestureListeners(view: View, isTapEnabled: () -> Boolean) {
        // Being clickable lets the view's own onTouchEvent take ACTION_DOWN, so the view keeps
        // receiving the rest of the gesture that the detector needs.
        view.isClickable = true

        val detector =
            GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                // Confirmed single taps fire only after the double-tap window has passed, so a
                // double tap does not toggle the controls twice.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    if (!isTapEnabled()) {
                        return false
                    }
                    this@WorkspaceController.sendSingleTap()
                    return true
                }
            })
        view.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            // Returning false lets the view's own touch handling run after the detector has seen
            // each event.
            return@setOnTouchListener false
        }
    }

    /** Save the state of the workspace controls. */
    fun saveState(bundle: Bundle) {
        // Only the settled flag is saved, so during an animation the state from before the
        // animation is stored.
        bundle.putBoolean(CONTROLS_VISIBLE_KEY, controlsVisible)
    }

    /** Restore the state of the workspace controls(top bar, menu) from a previously saved state. */
    fun restoreState(bundle: Bundle) {
        val wasControlsVisible = controlsVisible
        // Falls back to visible when the bundle has no entry under the key.
        controlsVisible = bundle.getBoolean(CONTROLS_VISIBLE_KEY, true)

        // Views are snapped without animation, and only when the restored value differs, because
        // otherwise they already match.
        if (wasControlsVisible != controlsVisible) {
            // Reconcile the state of all control views with the newly-restored state.
            topControls.forEach { topMenu -> initializeTopControl(topMenu, controlsVisible) }
            collapsibleToolbars.forEach { orionCollapsibleToolbar ->
                initializeCollapsibleToolbar(
                    orionCollapsibleToolbar,
                    controlsVisible || !collapseEnabled
                )
            }
            // Bottom menus stay visible while the nav cannot hide. The fullscreen audio case is
            // applied afterwards by reconcileBottomNavState inside notifyShowingControlsChanged.
            bottomControls.forEach { bottomMenu ->
                initializeBottomControl(
                    bottomMenu,
                    controlsVisible || !_canHideBottomNav.value
                )
            }
        }

        // Runs even when nothing changed, so observers always receive the restored value.
        notifyShowingControlsChanged()
    }

    /**
     * controlsVisible flips only when an animation ends, so while animating the target is its
     * inverse.
     */
    private fun initializeVisible(): Boolean {
        return if (animating) !controlsVisible else controlsVisible
    }

    /**
     * Example: with fullscreen off, canHide true and the controls hidden, this gives false; with
     * canHide false it gives true whatever the controls do.
     */
    private fun shouldShowBottomNav(controlsAreShowing: Boolean): Boolean {
        // When the audio player is fullscreen the bottom nav is always hidden.
        return !audioPlayerFullscreen && (controlsAreShowing || !_canHideBottomNav.value)
    }

    private fun initializeTopControl(topMenu: View, visible: Boolean) {
        if (visible) {
            initializeTopMenuVisible(topMenu)
        } else {
            initializeTopMenuHidden(topMenu)
        }
    }

    private fun initializeCollapsibleToolbar(
        collapsibleToolbar: CollapsibleToolbar,
        visible: Boolean
    ) {
        if (visible) {
            collapsibleToolbar.expand()
        } else {
            collapsibleToolbar.collapse(animate = false)
        }
    }

    private fun initializeBottomControl(bottomMenu: View, visible: Boolean) {
        if (visible) {
            initializeBottomMenuVisible(bottomMenu)
        } else {
            initializeBottomMenuHidden(bottomMenu)
        }
    }

    private fun initializeContent(content: WorkspaceContent, visible: Boolean) {
        if (visible) {
            initializeContentExpanded(content)
        } else {
            initializeContentCollapsed(content)
        }
    }

    /**
     * The set is built and started here, but animating and the flows change only in the start
     * callback, and controlsVisible changes only in the end callback.
     */
    private fun hideControls() {
        val animatorSet = createBuilder().run {
            topControls.forEach { withHideTopMenu(it) }

            // Toolbars collapse through their own call while the set is being built, not as part
            // of the set.
            if (collapseEnabled)
                collapsibleToolbars.forEach { it.collapse() }

            // Fullscreen audio hides the bottom menus even when canHide is false.
            if (_canHideBottomNav.value || audioPlayerFullscreen) {
                bottomControls.forEach { withHideBottomMenu(it) }
            }

            workspaceContents.forEach {
                withCollapseContent(it)
            }

            build()
        }

        animatorSet.onAnimationStart {
            disableTouch(topControls, bottomControls)
            animating = true
            notifyAnimatingControlsBegin()
        }
        // controlsVisible must be set before notifying, so the flows and reconcileBottomNavState
        // see the settled hidden state.
        animatorSet.onAnimationEnd {
            controlsVisible = false
            animating = false
            enableTouch(topControls, bottomControls)
            notifyShowingControlsChanged()
        }
        animatorSet.start()
    }

    /**
     * Disables touch on the animatable views of the given menus while the show/hide animation
     * runs; touch is enabled again when the animation completes.
     */
    private fun disableTouch(vararg menus: List<View>) {
        // Only views that implement IAnimatable are affected; other views keep receiving touch
        // during the animation.
        menus.forEach { views ->
            views.filterIsInstance<IAnimatable>().forEach { animatable ->
                animatable.disableTouch()
            }
        }
    }

    /** Simply calls enableTouch() on all instances of {@param menus} */
    private fun enableTouch(vararg menus: List<View>) {
        menus.forEach { views ->
            views.filterIsInstance<IAnimatable>().forEach { animatable ->
                animatable.enableTouch()
            }
        }
    }

    private fun showControls() {
        // When the audio player is fullscreen, controls cannot be shown.
        if (audioPlayerFullscreen) return

        val animatorSet = createBuilder().run {
            topControls.forEach { withShowTopMenu(it) }

            // Every toolbar is expanded, whatever collapseEnabled holds.
            collapsibleToolbars.forEach { it.expand() }

            // When canHide is false, the bottom menus are left as they are.
            if (_canHideBottomNav.value) {
                bottomControls.forEach { withShowBottomMenu(it) }
            }

            workspaceContents.forEach {
                withExpandContent(it)
            }

            build()
        }

        animatorSet.onAnimationStart {
            disableTouch(topControls, bottomControls)
            animating = true
            notifyAnimatingControlsBegin()
        }
        animatorSet.onAnimationEnd {
            controlsVisible = true
            animating = false
            enableTouch(topControls, bottomControls)
            notifyShowingControlsChanged()
        }
        animatorSet.start()
    }

    private fun createBuilder(): RangeAnimatorBuilder {
        return RangeAnimatorBuilder(CONTROL_TRANSITION_DURATION)
    }

    private fun RangeAnimatorBuilder.withShowTopMenu(topMenu: View) {
        withShowMenu(topMenu, translateTo = 0f)
    }

    private fun RangeAnimatorBuilder.withHideTopMenu(topMenu: View) {
        // The target comes from the current y and height at build time, matching
        // initializeTopMenuHidden.
        withHideMenu(topMenu, translateTo = topMenu.run { y - height })
    }

    private fun RangeAnimatorBuilder.withShowBottomMenu(bottomMenu: View) {
        withShowMenu(bottomMenu, translateTo = 0f)
    }

    private fun RangeAnimatorBuilder.withHideBottomMenu(bottomMenu: View) {
        withHideMenu(bottomMenu, translateTo = bottomMenu.height.toFloat())
    }

    /**
     * Top padding animates from its expanded value to 0. Bottom padding and margin animate only
     * when canHide is true; fullscreen audio plays no part here.
     */
    private fun RangeAnimatorBuilder.withCollapseContent(content: WorkspaceContent) {
        if (content.topPadding != 0) {
            // ObjectAnimator finds setPaddingTop on WorkspaceContent through the "paddingTop"
            // name, so renaming that method would break this animation.
            withCollapseContentAnimation(
                0,
                ObjectAnimator.ofInt(
                    content,
                    "paddingTop",
                    content.topPadding,
                    0
                )
            )
        }

        if (this@WorkspaceController._canHideBottomNav.value) {
            if (content.bottomPadding != 0) {
                withCollapseContentAnimation(
                    0,
                    ObjectAnimator.ofInt(
                        content,
                        "paddingBottom",
                        content.bottomPadding,
                        0
                    )
                )
            }

            // Animates from the view's current margin to first, the collapsed margin.
            content.marginBottomRange?.let {
                withCollapseContentAnimation(
                    0,
                    content.createMarginAnimator(it.first)
                )
            }
        }
    }

    private fun RangeAnimatorBuilder.withCollapseContentAnimation(
        offset: Int,
        animator: Animator
    ) {
        // Hide animations use the leave curve, and show animations use the arrive curve.
        animator.interpolator = PathInterpolatorCompatUtility.createElegantLeave()
        with(animator, IntRange(offset, CONTENT_ANIMATION_DURATION))
    }

    /**
     * Reverses withCollapseContent: padding grows from 0 to the stored values, and the margin
     * moves to last.
     */
    private fun RangeAnimatorBuilder.withExpandContent(content: WorkspaceContent) {
        if (content.topPadding != 0) {
            withExpandContentAnimation(
                0,
                ObjectAnimator.ofInt(
                    content,
                    "paddingTop",
                    0,
                    content.topPadding
                )
            )
        }

        if (this@WorkspaceController._canHideBottomNav.value) {
            if (content.bottomPadding != 0) {
                withExpandContentAnimation(
                    0,
                    ObjectAnimator
                        .ofInt(
                            content,
                            "paddingBottom",
                            0,
                            content.bottomPadding
                        )
                )
            }

            content.marginBottomRange?.let {
                withExpandContentAnimation(
                    0,
                    content
                        .createMarginAnimator(it.last)
                )
            }
        }
    }

    private fun RangeAnimatorBuilder.withExpandContentAnimation(
        offset: Int,
        animator: Animator
    ) {
        animator.interpolator = PathInterpolatorCompatUtility.createElegantArrive()
        with(animator, IntRange(offset, CONTENT_ANIMATION_DURATION))
    }

    private fun initializeTopMenuVisible(topMenu: View) {
        topMenu.alpha = 1f
        topMenu.translationY = 0f
    }

    private fun initializeBottomMenuVisible(bottomMenu: View) {
        bottomMenu.alpha = 1f
        bottomMenu.translationY = 0f
    }

    /**
     * Snaps to the expanded values. Unlike the animated path, it does not check canHide.
     */
    private fun initializeContentExpanded(content: WorkspaceContent) {
        if (content.topPadding != 0) {
            content.setPaddingTop(content.topPadding)
        }

        if (content.bottomPadding != 0) {
            content.setPaddingBottom(content.bottomPadding)
        }

        content.marginBottomRange?.let {
            content.setMarginBottom(it.last)
        }
    }

    private fun initializeContentCollapsed(content: WorkspaceContent) {
        if (content.topPadding != 0) {
            content.setPaddingTop(0)
        }

        if (content.bottomPadding != 0) {
            // Bottom padding keeps its expanded value while the bottom nav cannot hide.
            content.setPaddingBottom(
                if (!_canHideBottomNav.value) content.bottomPadding else 0
            )
        }

        // Example with the range 0..56: canHide true gives a margin of 0, and false keeps 56.
        content.marginBottomRange?.let {
            content.setMarginBottom(
                if (_canHideBottomNav.value) it.first else it.last
            )
        }
    }

    private fun RangeAnimatorBuilder.withShowMenu(menu: View, translateTo: Float) {
        // Starts from the current translationY, so a menu stopped part way continues from where it
        // is.
        val translate = ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, menu.translationY, translateTo)
        translate.interpolator = PathInterpolatorCompatUtility.createElegantArrive()

        withShowMenuAnimation(0, translate)

        // The fade always starts from 0, whatever the current alpha is.
        val fade = ObjectAnimator.ofFloat(menu, View.ALPHA, 0f, 1f)
        fade.interpolator = PathInterpolatorCompatUtility.createElegantArrive()

        // The fade's range starts at 25 while the slide's starts at 0, so the menu starts moving
        // before it fades in.
        withShowMenuAnimation(25, fade)
    }

    private fun RangeAnimatorBuilder.withHideMenu(menu: View, translateTo: Float) {
        val translate = ObjectAnimator.ofFloat(menu, View.TRANSLATION_Y, menu.translationY, translateTo)
        translate.interpolator = PathInterpolatorCompatUtility.createElegantLeave()

        withHideMenuAnimation(translate)

        val fade = ObjectAnimator.ofFloat(menu, View.ALPHA, 1f, 0f)
        fade.interpolator = PathInterpolatorCompatUtility.createElegantLeave()

        withHideMenuAnimation(fade)
    }

    private fun RangeAnimatorBuilder.withShowMenuAnimation(offset: Int, animator: Animator) {
        this.with(animator, IntRange(offset, MENU_TRANSITION_DURATION))
    }

    /**
     * Both hide animators share the full range from 0 to MENU_TRANSITION_DURATION, unlike the
     * staggered show.
     */
    private fun RangeAnimatorBuilder.withHideMenuAnimation(animator: Animator) {
        this.with(animator, IntRange(0, MENU_TRANSITION_DURATION))
    }

    /** Update _isShowingControls, _isAnimatingToShowControls and _isAnimatingToShowBottomNav */
    private fun notifyAnimatingControlsBegin() {
        // Called from the start callback before controlsVisible changes, so its inverse is the
        // target.
        val isAnimatingToShowControls = !controlsVisible
        _isShowingControls.value = isAnimatingToShowControls
        _isAnimatingToShowControls.value = isAnimatingToShowControls
        // Example: hiding with canHide true publishes false at the start, so observers can move
        // the nav in step with the animation.
        _isAnimatingToShowBottomNav.value = shouldShowBottomNav(isAnimatingToShowControls)
    }

    /** Update {@var _isShowingControls} and {@var _isAnimatingToShowBottomNav} */
    private fun notifyShowingControlsChanged() {
        // Reconciling first means the views match the flags before observers hear the settled
        // state.
        reconcileBottomNavState()
        _isShowingControls.value = controlsVisible
        _isAnimatingToShowBottomNav.value = shouldShowBottomNav(controlsVisible)
    }

    private fun reconcileBottomNavState() {
        // When the controls are hidden, sync state of the bottom nav with the canHide and
        // audioPlayerFullscreen state; hidden when either is true.
        if (!controlsVisible) {
            // Example: with canHide false and fullscreen on, hide is true, so the bottom menus
            // hide, bottom padding becomes 0 and the margin becomes first.
            val hide = _canHideBottomNav.value || audioPlayerFullscreen
            bottomControls.forEach { bottomMenu ->
                if (hide) {
                    initializeBottomMenuHidden(bottomMenu)
                } else {
                    initializeBottomMenuVisible(bottomMenu)
                }
            }

            workspaceContents.forEach { workspaceContent ->
                workspaceContent.run {
                    if (bottomPadding != 0) {
                        workspaceContent.setPaddingBottom(
                            if (hide) 0 else bottomPadding
                        )
                    }
                    marginBottomRange?.let {
                        workspaceContent.setMarginBottom(if (hide) it.first else it.last)
                    }
                }
            }
        }
    }

    /**
     * A data class: two entries with the same view and values compare equal.
     */
    private data class WorkspaceContent(
        private val view: View,
        val topPadding: Int,
        val bottomPadding: Int,
        val marginBottomRange: IntRange?,
    ) {
        /**
         * Keeps the other three sides unchanged. ObjectAnimator calls it through the
         * "paddingBottom" property name.
         */
        fun setPaddingBottom(value: Int) {
            view.run {
                setPadding(
                    paddingLeft, paddingTop,
                    paddingRight, value
                )
            }
        }

        fun setPaddingTop(value: Int) {
            view.run {
                setPadding(
                    paddingLeft, value,
                    paddingRight, paddingBottom
                )
            }
        }

        /**
         * Requires MarginLayoutParams, because the hard cast throws otherwise. Reassigning
         * layoutParams makes the view request a new layout.
         */
        fun setMarginBottom(value: Int) {
            view.run {
                layoutParams =
                    (layoutParams as ViewGroup.MarginLayoutParams).apply { bottomMargin = value }
            }
        }

        /**
         * Starts from the current margin, or from 0 if the params carry no margins, so an
         * interrupted transition resumes from where it stopped. Each frame reassigns the params
         * with a hard cast.
         */
        fun createMarginAnimator(value: Int): Animator {
            return ValueAnimator.ofInt(
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    ?: 0, value
            ).apply {
                addUpdateListener {
                    view.run {
                        layoutParams =
                            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                                bottomMargin = it.animatedValue as Int
                            }
                    }
                }
            }
        }
    }

    companion object {
        /** The amount, in pixels that must be scrolled before the controls will be hidden. */
        private val SCROLL_THRESHOLD by lazy {
            // Resolved on first access from the application context. getDimension returns the
            // dimension in pixels as a Float.
            ApplicationUtility.getApplicationContext().resources
                .getDimension(R.dimen.workspace_control_scroll_threshold)
        }
    }
}

/**
 * Bundle key for the settled visibility flag.
 */
private const val CONTROLS_VISIBLE_KEY = "ControlsVisible"
/**
 * Passed to each RangeAnimatorBuilder that createBuilder makes.
 */
private const val CONTROL_TRANSITION_DURATION = 250L
/**
 * End of the range given to RangeAnimatorBuilder.with for content padding and margin animators.
 */
private const val CONTENT_ANIMATION_DURATION = 100
/**
 * End of the range given to RangeAnimatorBuilder.with for menu slide and fade animators.
 */
private const val MENU_TRANSITION_DURATION = 100
