/*
 * Runs the app's onboarding flow as a Compose navigation graph inside this fragment's dialog, and
 * locks portrait orientation on non-XLarge displays until the fragment is destroyed. The screens
 * never pick their own successor: each screen's callback calls navigateToNextScreen, which asks
 * OnboardingViewModel for the next destination and then either navigates or closes the whole flow
 * through ScreenNavigator. The view model's isAuthenticated flow drives several things: the
 * automatic advance off the sign-in screen, the back-button visibility and the reading-plans
 * screen. onStart makes the dialog window draw edge to edge, and the composable applies the
 * safe-drawing insets itself. The reading-plans screen can start the plan wizard, and a created
 * plan dismisses onboarding and opens that plan.
 */
package com.solvolio.commonlogos.onboarding

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.onboarding.goals.GoalsUI
import com.solvolio.commonlogos.onboarding.preferredbible.PreferredBibleUI
import com.solvolio.commonlogos.onboarding.readingplans.ReadingPlansOnboardingUI
import com.solvolio.commonlogos.onboarding.signin.SignInUI
import com.solvolio.commonlogos.onboarding.welcome.WelcomeUI
import com.solvolio.commonlogos.readingplan.wizard.CreateReadingPlanWizardAppCommand
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.digitallibrary.resource.picker.bible.BiblePickerViewModel
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ReadingPlanAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt entry point; the generated Hilt_OnboardingFragment base supplies the injected fields below,
 * which are only read from lifecycle callbacks and UI callbacks.
 */
@AndroidEntryPoint
internal class OnboardingFragment : Hilt_OnboardingFragment() {
    @Inject lateinit var screenNavigator: ScreenNavigator
    @Inject lateinit var productConfiguration: ISharedProductConfiguration
    @Inject lateinit var display: Display
    @Inject lateinit var authPortal: AuthPortal
    /**
     * Used only to record the id of a reading plan created from onboarding, so a later screen can
     * show a hint for it.
     */
    @Inject lateinit var keyValueStore: KeyValueStore

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Force portrait mode on non-tablet devices.
        if (!display.isXLarge()) {
            // A null activity skips the lock. onDestroy always resets the orientation to
            // unspecified, so the lock lasts only as long as this fragment.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Theme(true) {
                    // Both view models are obtained outside the NavHost, so one instance of each
                    // is shared by every destination rather than one per back-stack entry. The
                    // choice of Bible made on one screen is therefore visible to the later
                    // screens.
                    val onboardingViewModel: OnboardingViewModel = hiltViewModel()
                    val biblePickerViewModel: BiblePickerViewModel = hiltViewModel()
                    val navController = rememberNavController()
                    // currentRoute is observed state, so any back-stack change recomposes this
                    // block. previousRoute is not observed itself, but that recomposition
                    // refreshes it, which keeps navBack reading the entry currently under the top.
                    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
                    val previousRoute = navController.previousBackStackEntry?.destination?.route
                    val isSignedIn by onboardingViewModel.isAuthenticated.collectAsStateWithLifecycle()
                    val isAuthenticating by onboardingViewModel.isAuthenticating.collectAsStateWithLifecycle()
                    // A single duration taken from resources times every slide and fade below, so
                    // screen transitions and the nav bar fade stay in step.
                    val entranceAnimationDuration = integerResource(id = R.integer.enter_animation_duration)
                    // The view model decides the order of screens. A null result means the given
                    // screen was the last one, and the whole onboarding is closed instead of
                    // navigating.
                    fun navigateToNextScreen(from: OnboardingDestination) {
                        val nextScreen = onboardingViewModel.getNextScreen(from)
                        // navigate to the next screen, or close the onboarding flow if the current screen was the last
                        if (nextScreen == null) {
                            screenNavigator.goBack()
                        } else {
                            navController.navigate(nextScreen.route) {
                                // don't navigate back to the sign in screen after signing in
                                if (from == OnboardingDestination.SIGN_IN && onboardingViewModel.isAuthenticated.value) {
                                    popUpTo(OnboardingDestination.SIGN_IN.route) { inclusive = true }
                                }
                            }
                        }
                    }

                    // Closes the entire onboarding through the app navigator, not just the current
                    // destination.
                    fun close() = screenNavigator.goBack()

                    // navBack handles only the on-screen back arrow. It refuses to pop when
                    // WELCOME is directly beneath, so from the screen right after WELCOME the
                    // arrow does nothing.
                    fun navBack() {
                        // Don't navigate back to the welcome screen
                        if (previousRoute != OnboardingDestination.WELCOME.route) {
                            navController.popBackStack()
                        }
                    }

                    // onStart turns off decor fitting, so these insets are applied here. The IME
                    // is excluded, so the keyboard does not add bottom padding to the flow.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(id = productConfiguration.onboardingBackgroundColorRes))
                            .windowInsetsPadding(WindowInsets.safeDrawing.exclude(WindowInsets.ime)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // flow content
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(horizontal = 32.dp)
                                .widthIn(max = OnboardingUI.onboardingContentMaxWidth)
                                .fillMaxSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The content is capped at the shared max width and centred, with 32dp
                            // side padding. The 48dp nav bar drawn later overlays its top, which
                            // is why each screen after WELCOME pads its top by 48dp.
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                                // Forward navigation slides in from the right and out to the left,
                                // and back navigation does the reverse. Exiting screens also fade
                                // out during their slide.
                                NavHost(
                                    navController = navController,
                                    startDestination = OnboardingDestination.WELCOME.route,
                                    modifier = Modifier.fillMaxSize(),
                                    enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(entranceAnimationDuration)) },
                                    exitTransition = {
                                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(entranceAnimationDuration)) +
                                            fadeOut(tween(entranceAnimationDuration))
                                    },
                                    popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(entranceAnimationDuration)) },
                                    popExitTransition = {
                                        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(entranceAnimationDuration)) +
                                            fadeOut(tween(entranceAnimationDuration))
                                    },
                                ) {
                                    composable(OnboardingDestination.WELCOME.route) {
                                        WelcomeUI { navigateToNextScreen(OnboardingDestination.WELCOME) }
                                    }
                                    composable(OnboardingDestination.SIGN_IN.route) {
                                        // Keyed on isSignedIn, so the effect re-runs each time the
                                        // value changes. If the user is already signed in when
                                        // SIGN_IN is shown, the flow advances straight past it. A
                                        // sign-in finishing later in the external portal also
                                        // advances the flow here, since the launch callback gets
                                        // no result back.
                                        LaunchedEffect(isSignedIn) {
                                            // if the sign-in succeeded, navigate to the next screen
                                            if (isSignedIn) {
                                                navigateToNextScreen(OnboardingDestination.SIGN_IN)
                                            }
                                        }
                                        // Single sign-on only launches the auth portal with the
                                        // ComposeView's context. Success returns through
                                        // isAuthenticated and the effect above, while onSkip
                                        // advances without authentication.
                                        SignInUI(
                                            modifier = Modifier.padding(top = 48.dp), // accounts for navigation bar
                                            color = colorResource(id = productConfiguration.onboardingBackgroundColorRes),
                                            isLoading = isAuthenticating,
                                            onSingleSignOn = { authPortal.launch(this@apply.context) },
                                            onSkip = { navigateToNextScreen(OnboardingDestination.SIGN_IN) },
                                        )
                                    }
                                    composable(OnboardingDestination.PREFERRED_BIBLE.route) {
                                        val bibles by biblePickerViewModel.bibles.collectAsStateWithLifecycle()
                                        val query by biblePickerViewModel.query.collectAsStateWithLifecycle()
                                        val isLoading by biblePickerViewModel.isLoading.collectAsStateWithLifecycle()
                                        // The Bible list, query and loading state all come from
                                        // the shared picker view model, and typing filters that
                                        // list in place.
                                        PreferredBibleUI(
                                            modifier = Modifier.padding(top = 48.dp), // accounts for navigation bar
                                            bibles = bibles,
                                            query = query,
                                            loading = isLoading,
                                            onQueryChange = biblePickerViewModel::filterBibles,
                                            onContinueClicked = { bibleResource ->
                                                biblePickerViewModel.setPreferredBible(bibleResource)
                                                onboardingViewModel.choosePreferredBible(bibleResource.resourceId)
                                                navigateToNextScreen(OnboardingDestination.PREFERRED_BIBLE)
                                            },
                                        )
                                    }
                                    composable(OnboardingDestination.GOALS.route) {
                                        // GOALS reads the onboarding view model's state, including
                                        // the sentence derived from the Bible chosen on the
                                        // previous screen.
                                        val onboardingUiState by onboardingViewModel.uiState.collectAsStateWithLifecycle()
                                        GoalsUI(
                                            modifier = Modifier.padding(top = 48.dp), // accounts for navigation bar
                                            preferredBibleSentence = onboardingUiState.preferredBibleSentence,
                                            showSingleGoalVariant = onboardingUiState.showSingleGoalVariant,
                                            isLoading = onboardingUiState.isLoading,
                                            onReadRegularly = { navigateToNextScreen(OnboardingDestination.GOALS) },
                                        )
                                    }
                                    composable(OnboardingDestination.READING_PLANS.route) {
                                        // This collects the same isAuthenticated flow again,
                                        // shadowing the outer value. The screen switches from a
                                        // sign-in prompt to plan creation as soon as sign-in
                                        // succeeds through the portal.
                                        val isSignedIn by onboardingViewModel.isAuthenticated.collectAsStateWithLifecycle()
                                        ReadingPlansOnboardingUI(
                                            modifier = Modifier.padding(top = 48.dp), // accounts for navigation bar
                                            isAuthenticated = isSignedIn,
                                            onSignInClicked = { authPortal.launch(this@apply.context) },
                                            onCreateReadingPlanClicked = {
                                                launchReadingPlanWizard()
                                            }
                                        )
                                    }
                                }
                            }
                        }

                        // back arrow and close button navigation bar
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp), contentAlignment = Alignment.TopStart) {
                            // The bar fades out on WELCOME, so the welcome screen has no back or
                            // skip controls.
                            AnimatedVisibility(
                                visible = currentRoute != OnboardingDestination.WELCOME.route,
                                enter = fadeIn(animationSpec = tween(entranceAnimationDuration)),
                                exit = fadeOut(animationSpec = tween(entranceAnimationDuration)),
                            ) {
                                // The back button is also hidden on SIGN_IN once signed in,
                                // because the LaunchedEffect is about to leave that screen. Skip
                                // closes the whole flow rather than moving to the next screen.
                                OnboardingUI.OnboardingNavigationBar(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 20.dp),
                                    // Show the back nav button on all screens except the welcome screen and the signin screen if
                                    // the user is already signed in
                                    showBackButton = currentRoute != OnboardingDestination.WELCOME.route
                                            && !(isSignedIn && currentRoute == OnboardingDestination.SIGN_IN.route),
                                    onBackClicked = ::navBack,
                                    onSkipClicked = ::close,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // These settings apply only when the fragment is shown in a dialog window; with no dialog,
        // the system bars are left unchanged.
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // set the status bar and navigation bar backgrounds to transparent
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            // Status bar icons/text should be light.
            windowInsetsController.isAppearanceLightStatusBars = false
            // Navigation bar icons should be light.
            windowInsetsController.isAppearanceLightNavigationBars = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // always allow rotation after closing onboarding
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * On creation, the onboarding is dismissed first and the plan id is stored for the onboarding
     * hint. Only then is the plan document screen opened, so it appears without onboarding on top.
     */
    private fun launchReadingPlanWizard() {
        CreateReadingPlanWizardAppCommand(
            screenNavigator = screenNavigator,
            onReadingPlanCreated = { readingPlanId, title ->
                dismiss()
                keyValueStore.readingPlanOnboardingHintPlanId = readingPlanId
                ReadingPlanAppCommand(
                    screen = "READING_PLAN_DOCUMENT",
                    readingPlanId = readingPlanId,
                    readingPlanTitle = title,
                ).execute()
            },
        ).execute()
    }
}
