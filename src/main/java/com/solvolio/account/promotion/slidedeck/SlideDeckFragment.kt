/*
 * Shows onboarding slides in a bottom sheet using a ViewPager2 with tab indicators, and offers
 * create-account and sign-in buttons that log an analytics event and then open the auth portal.
 * onViewCreated waits until the tab layout has a position, then builds the adapter and passes that
 * offset to each slide. The adapter reads slideConfigurations, which is copied from the view
 * model's current value at that moment. A coroutine advances the slides every six seconds until
 * the user drags the pager or taps a tab. The sheet dismisses itself once the view model reports
 * the user as authenticated, and orientation is locked to portrait on non-XLarge displays between
 * onCreate and onDestroy.
 */
package com.solvolio.account.promotion.slidedeck

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.account.promotion.slidedeck.slides.SlideConfiguration
import com.solvolio.account.promotion.slidedeck.slides.createFragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.SlideDeckFragmentBinding
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.tracking.ampli.OnboardingOpenAuth
import com.solvolio.data.tracking.ampli.OnboardingShowCta
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.bottomsheet.BottomSheetOrTabletDialogFragment
import com.solvolio.utility.view.bottomsheet.fullScreenOnly
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SlideDeckFragment : Hilt_SlideDeckFragment() {
    @Inject
    lateinit var productConfiguration: ISharedProductConfiguration

    /**
     * Gets an instance of [ScreenNavigator].
     */
    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var authPortal: AuthPortal

    private val viewModel: SlideDeckViewModel by viewModels()

    /**
     * Snapshot of the view model's list, taken once when the adapter is built and not refreshed
     * afterwards, so the page count stays fixed at that size; an empty list gives a pager with
     * zero pages.
     */
    private var slideConfigurations = emptyList<SlideConfiguration>()

    override val showCloseButton = false
    override val showGrabber = false
    /**
     * The auto-advance coroutine; nothing in this class restarts it after cancelSlideTimer stops
     * it.
     */
    private var slideTimerJob: Job? = null

    companion object

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        ampli.onboardingShowCta(OnboardingShowCta.CtaType.SLIDE_DECK)

        val binding = SlideDeckFragmentBinding.bind(view)
        val tabLayout = binding.tabLayout
        val viewPager = binding.introPager
        binding.closeButton.setOnClickListener {
            screenNavigator.goBack()
        }

        // The adapter needs the tab layout's position, so it is only created once the tab layout has been laid out.
        if (tabLayout.isLaidOut && !tabLayout.isLayoutRequested) {
            // foregroundHeight is the tab layout's vertical offset truncated to whole pixels, for
            // example y = 1200.7 gives 1200, and every slide fragment receives this same value.
            val slideDeckAdapter = SlideDeckAdapter(this, foregroundHeight = tabLayout.y.toInt())

            // The default value of this variable will be an empty list.
            slideConfigurations = viewModel.slideDeckConfigurations.value
            // The adapter reads slideConfigurations on demand, so assigning the list just before
            // attaching the adapter is enough for it to report the new size.
            slideDeckAdapter.notifyDataSetChanged()

            viewPager.adapter = slideDeckAdapter

            // The mediator creates one tab per page, and a click on any tab stops the automatic
            // advancing.
            TabLayoutMediator(tabLayout, viewPager) { tab, _ ->
                tab.view.setOnClickListener {
                    cancelSlideTimer()
                }
            }.attach()
        } else {
            // Before its first layout the tab layout has no usable y, so setup is deferred; the
            // listener removes itself on its first call so that the adapter and mediator are
            // created only once.
            tabLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val slideDeckAdapter = SlideDeckAdapter(this@SlideDeckFragment, foregroundHeight = tabLayout.y.toInt())

                    // The default value of this variable will be an empty list.
                    slideConfigurations = viewModel.slideDeckConfigurations.value
                    slideDeckAdapter.notifyDataSetChanged()

                    viewPager.adapter = slideDeckAdapter

                    TabLayoutMediator(tabLayout, viewPager) { tab, _ ->
                        tab.view.setOnClickListener {
                            cancelSlideTimer()
                        }
                    }.attach()
                }
            })
        }

        // Opens the sheet fully, registers a dismiss callback through fullScreenOnly, and sets
        // skipCollapsed so that hiding goes straight past the collapsed state.
        behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        behavior?.fullScreenOnly {
            dismiss()
        }

        behavior?.apply {
            skipCollapsed = true
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The button label follows the selected slide, falling back to the generic
                // create-account string when that slide's createAccountButtonText is null.
                binding.createAccount.text = getString(
                    viewModel.slideDeckConfigurations.value[position]
                        .slideInformation
                        .let {
                            it.createAccountButtonText
                        } ?: R.string.create_account
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    // Only the start of a user drag stops the timer; settling and idle states,
                    // including those caused by the timer's own page changes, are ignored.
                    ViewPager2.SCROLL_STATE_DRAGGING -> cancelSlideTimer()
                    else -> {}
                }
            }
        })

        // Turns off nested scrolling on the pager's internal RecyclerView so that its horizontal
        // swipes are not passed up as nested scrolls to the enclosing bottom sheet.
        viewPager.children.filterIsInstance(RecyclerView::class.java).firstOrNull()?.isNestedScrollingEnabled =
            false

        binding.createAccount.setOnClickListener {
        // Logs the register intent with the visible slide's index and its analyticsSourceName
        // before launching the portal.
        ampli.onboardingOpenAuth(
                authMode = OnboardingOpenAuth.AuthMode.REGISTER,
                slideIndex = viewPager.currentItem,
                source = viewModel.slideDeckConfigurations.value[viewPager.currentItem]
                    .slideInformation
                    .analyticsSourceName
            )
            authPortal.launch(view.context)
        }

        binding.signIn.setOnClickListener {
            ampli.onboardingOpenAuth(
                    authMode = OnboardingOpenAuth.AuthMode.SIGN_IN,
                    slideIndex = viewPager.currentItem,
                    source = viewModel.slideDeckConfigurations.value[viewPager.currentItem]
                        .slideInformation
                        .analyticsSourceName
            )
            authPortal.launch(view.context)
        }

        // The flow is collected only while the view is at least STARTED, and the first true value
        // dismisses the sheet.
        viewModel.isAuthenticated().apply {
            viewLifecycleOwner.lifecycleScope.launch {
                flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collectLatest {
                    if (it) {
                        dismiss()
                    }
                }
            }
        }

        // Started last, after the pager and its callbacks are in place.
        advanceSlides(viewPager)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup) {
        // The binding is inflated straight into the supplied container, which attaches the root
        // view.
        SlideDeckFragmentBinding.inflate(inflater, container, true)
    }

    override fun onConfigureView(container: View) {
        super.onConfigureView(container)

        // On XLarge displays the container keeps a 0.75:1 width-to-height ratio. For example, a
        // height capped at 760dp gives a width of 570dp, which stays under the 580dp width limit.
        if (display.isXLarge()) {
            (container.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "0.75:1"
                matchConstraintPercentHeight = 1.0f
                matchConstraintMaxHeight = LengthUtility.scaleDipToPx(760)
                matchConstraintMaxWidth = LengthUtility.scaleDipToPx(580)
            }.also {
                container.layoutParams = it
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!display.isXLarge()) {
            // Smaller displays are held in portrait until onDestroy resets the orientation.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the orientation lock so the host activity is free to rotate again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Advances to the next slide every 6 seconds, wrapping around to the first one after the last.
     */
    private fun advanceSlides(viewPager: ViewPager2) {
        // Runs in the view lifecycle scope, so the loop ends with the view. With 4 items and
        // current item 3, the next index 4 is not below 4 and wraps to 0; with no adapter the
        // count is 0, so every tick selects item 0.
        slideTimerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                delay(6000)
                viewPager.currentItem =
                    (viewPager.currentItem + 1).let { if (it < (viewPager.adapter?.itemCount ?: 0)) it else 0 }
            }
        }
    }

    private fun cancelSlideTimer() {
        slideTimerJob?.cancel()
    }

    /**
     * Declared inner so that it reads the enclosing fragment's slideConfigurations, which means
     * its item count and pages always follow that field.
     */
    inner class SlideDeckAdapter(fragment: Fragment, private val foregroundHeight: Int) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = slideConfigurations.size

        override fun createFragment(position: Int): Fragment {
            return slideConfigurations[position].createFragment(foregroundHeight)
        }
    }
}
