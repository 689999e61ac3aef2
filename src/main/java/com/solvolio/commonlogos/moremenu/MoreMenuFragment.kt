/*
 * Hosts a more-menu screen as a Compose view inside a fragment and draws whatever screen state the
 * activity-scoped MoreMenuViewModel holds for this fragment's destination. One-off events from
 * that view model become navigation, browser launches, dialogs and toasts. Because the view model
 * is shared across the activity, fragments opened with different destinations use one instance and
 * each reads its own entry from the screens map. Menu data is reloaded on resume and whenever the
 * fragment is shown again. A feedback-level selector talks back through a fragment-result request
 * key and is dismissed when the fragment is hidden or its view is destroyed.
 */
package com.solvolio.commonlogos.moremenu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvolio.account.authportal.AuthPortal
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.ProductConfiguration
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SupportEmailFragment
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptSource
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestination
import com.solvolio.commonlogos.moremenu.models.MoreMenuDestinationScreen
import com.solvolio.commonlogos.moremenu.models.MoreMenuEvent
import com.solvolio.commonlogos.onboarding.OnboardingScreen
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.commonlogos.ui.compose.components.SelectorDialog
import com.solvolio.core.android.IntentUtility
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.tracking.models.FeedbackLevel
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.navigation.ScreenNavigator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.EnumSet
import javax.inject.Inject

@AndroidEntryPoint
class MoreMenuFragment : Hilt_MoreMenuFragment() {

    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()
    /**
     * Scoped to the activity, so root and nested menu fragments share one view model instance.
     */
    private val moreMenuViewModel: MoreMenuViewModel by activityViewModels()

    /**
     * The same key must be used when showing the selector and when registering its listener, or
     * the chosen option never arrives.
     */
    private val feedbackLevelRequestKey = "feedback_level_request"

    @Inject
    lateinit var authPortal: AuthPortal

    @Inject
    lateinit var notificationPromptLauncher: NotificationPromptLauncher

    @Inject
    lateinit var productConfiguration: ProductConfiguration

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered against viewLifecycleOwner, so the listener lives only as long as this view.
        // Option ids are FeedbackLevel.toString() values from showFeedbackLevelSelector and are
        // parsed back here. If the parse call returns null, the level is left unchanged.
        SelectorDialog.registerResultListener(
            parentFragmentManager,
            viewLifecycleOwner,
            feedbackLevelRequestKey
        ) { option ->
            FeedbackLevel.tryFromStringOrDefault(option.id, FeedbackLevel.ALL)?.let { level ->
                moreMenuViewModel.setFeedbackLevel(level)
            }
        }

        // The owner is captured once so that the coroutine scope and the lifecycle that gates
        // collection belong to the same view.
        val lifecycleOwner = viewLifecycleOwner
        // flowWithLifecycle collects events only while the view is at least STARTED, so handlers
        // that call requireContext run while the fragment is attached.
        lifecycleOwner.lifecycleScope.launch {
            moreMenuViewModel.events
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collectLatest { event ->
                    handleEvent(event)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Disposing with the view tree lifecycle ties the composition to the fragment's view
        // rather than to the window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            Theme {
                // When the screens map has no entry for this destination yet, nothing is drawn.
                // The map is collected as state, so the UI appears once loadMoreMenu fills it.
                val screen = moreMenuViewModel.screens.collectAsStateWithLifecycle().value[getDestination()] ?: return@Theme
                MoreMenuUI(
                    screenState = screen,
                    contentBottomInset = contentInsetsViewModel.contentBottomInset,
                    onBack = { screenNavigator.goBack() }
                )
            }
        }
        return composeView
    }

    /**
     * Falls back to ROOT when there are no arguments or when fromArgs yields no destination
     * screen.
     */
    private fun getDestination(): MoreMenuDestination {
        return arguments?.let { bundle ->
            MoreMenuDestinationScreen.fromArgs(bundle)?.destination
        } ?: MoreMenuDestination.ROOT
    }

    /**
     * Reloading on every resume picks up changes made while away, such as signing in or changing
     * notification settings.
     */
    override fun onResume() {
        super.onResume()
        moreMenuViewModel.loadMoreMenu()
    }

    /**
     * Fragments hidden and shown through transactions get no onResume call, so showing the
     * fragment again triggers its own reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dismissFeedbackLevelSelector()
        } else {
            moreMenuViewModel.loadMoreMenu()
        }
    }

    override fun onDestroyView() {
        // The selector is dismissed before the view goes, so it does not outlive the menu that
        // opened it.
        dismissFeedbackLevelSelector()
        super.onDestroyView()
    }

    private fun handleEvent(event: MoreMenuEvent) {
        when (event) {
            // Sign-in is skipped when the fragment has no context, unlike the browser branches,
            // which call requireContext.
            MoreMenuEvent.SignIn -> context?.let { authPortal.launch(it) }
            MoreMenuEvent.AiUsageClick -> openUrl(productConfiguration.aiCreditsUrl)
            MoreMenuEvent.TranslationQuota -> IntentUtility.openUrlInBrowser(
                requireContext(),
                productConfiguration.autoTranslateUrl
            )
            is MoreMenuEvent.DevelopmentToolsActivationChanged -> showDevelopmentToolsActivationChanged(event.enabled)
            is MoreMenuEvent.PromotionalNotificationsChanged -> togglePromotionalNotifications(event.enabled)
            MoreMenuEvent.ManageAccount -> IntentUtility.openUrlInBrowser(
                requireContext(),
                productConfiguration.userAccountUrl
            )
            MoreMenuEvent.Subscription -> openSubscriptionDestination()
            MoreMenuEvent.SyncData -> openFeature(AppFeature.SYNC_DATA)
            MoreMenuEvent.HelpCenter -> openFeature(AppFeature.HELP_CENTER)
            MoreMenuEvent.ShowTutorial -> screenNavigator.navigate(OnboardingScreen())
            MoreMenuEvent.LeaveReview -> IntentUtility.openUrlInBrowser(
                requireContext(),
                productConfiguration.reviewUrl.toString()
            )
            MoreMenuEvent.ReportProblem -> showSupportEmailDialog()
            MoreMenuEvent.SuggestImprovement -> IntentUtility.openUrlInBrowser(
                requireContext(),
                productConfiguration.feedbackUrl
            )
            MoreMenuEvent.SendFeedback -> showFeedbackLevelSelector()
            MoreMenuEvent.Terms -> openEmbeddedWeb(R.string.terms_and_conditions_url)
            MoreMenuEvent.Privacy -> openEmbeddedWeb(R.string.privacy_policy_url)
        }
    }

    /**
     * Does nothing when the fragment is detached.
     */
    private fun openEmbeddedWeb(urlRes: Int) {
        val context = context ?: return
        // The embed flag is appended as the whole query string, so a resource value like
        // ".../terms" becomes ".../terms?embed=true".
        val url = "${getString(urlRes)}?embed=true"
        CommonUrlUtility.handleUri(
            url.toUri(),
            context,
            EnumSet.of(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER)
        )
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    }

    /**
     * The options are built fresh on each call, so the current level is marked selected.
     */
    private fun showFeedbackLevelSelector() {
        val currentLevel = moreMenuViewModel.currentFeedbackLevel()
        // Titles are taken from the string array by enum ordinal, so the array must list names in
        // FeedbackLevel.entries order and be at least as long. For example, the level with ordinal
        // 2 takes names[2].
        val options = resources.getStringArray(R.array.settings_feedback_level_names_preference)
            .let { names ->
                FeedbackLevel.entries.map { feedbackLevel ->
                    SelectorDialog.Option(
                        id = feedbackLevel.toString(),
                        title = names[feedbackLevel.ordinal],
                        selected = feedbackLevel == currentLevel,
                    )
                }
            }
        SelectorDialog.show(
            fragmentManager = parentFragmentManager,
            requestKey = feedbackLevelRequestKey,
            options = options,
        )
    }

    private fun dismissFeedbackLevelSelector() {
        SelectorDialog.dismiss(parentFragmentManager)
    }

    /**
     * Picks one of three targets. A subscription managed by Google opens the Play subscriptions
     * page with its product id and this app's package. Any other owned subscription opens the
     * external subscriptions URL. With no subscription, the in-app storefront opens with source
     * MORE.
     */
    private fun openSubscriptionDestination() {
        val subscription = moreMenuViewModel.ownedSubscription
        when {
            subscription != null && subscription.isManagedByGoogle -> IntentUtility.openUrlInBrowser(
                requireContext(),
                "https://play.google.com/store/account/subscriptions?sku=${subscription.productId}&package=${requireContext().packageName}"
            )
            subscription != null -> IntentUtility.openUrlInBrowser(
                requireContext(),
                productConfiguration.externalSubscriptionsUrl
            )
            else -> screenNavigator.navigate(SubscriptionScreen(StorefrontShowSubscription.Source.MORE))
        }
    }

    /**
     * Both branches reload the menu from their completion callback, so the toggle shows the
     * outcome of the prompt or the turn-off call rather than the requested value.
     */
    private fun togglePromotionalNotifications(enabled: Boolean) {
        if (enabled) {
            notificationPromptLauncher.show(NotificationPromptSource.FIRST_RUN) {
                moreMenuViewModel.loadMoreMenu()
            }
        } else {
            notificationPromptLauncher.turnOffPromotionNotifications {
                moreMenuViewModel.loadMoreMenu()
            }
        }
    }

    /**
     * Does nothing when detached, since the toast needs a context.
     */
    private fun showDevelopmentToolsActivationChanged(enabled: Boolean) {
        val context = context ?: return
        val messageRes = if (enabled) {
            R.string.dev_tools_enabled
        } else {
            R.string.dev_tools_disabled
        }
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    private fun showSupportEmailDialog() {
        // These database file names are passed to the support email dialog as attachments, with
        // null for its second argument.
        val attachmentFileNames = arrayListOf("readingplan.db", "Sermon.db")
        SupportEmailFragment.showSupportEmailDialog(
            parentFragmentManager,
            null,
            attachmentFileNames
        )
    }

    /**
     * Only SYNC_DATA and HELP_CENTER reach this method from handleEvent, so both are tracked under
     * the "Drawer" category before navigation.
     */
    private fun openFeature(feature: AppFeature) {
        // DEVELOPER is not sent to the tracker but is still navigated to.
        if (feature != AppFeature.DEVELOPER) {
            TrackerUtility.sendEvent(
                "Drawer",
                feature.telemetryName
            )
        }

        screenNavigator.navigateToFeature(feature)
    }
}
