/*
 * Builds an in-app developer screen as a Compose list of grouped options, where each option's
 * click handler runs a test action. It also registers a feature-selector dialog result listener
 * and a purchase result collector. onCreateView hosts the list in a ComposeView, and
 * createDevOptionsGroups rebuilds the groups whenever the remembered app mode or the active-panel
 * indicator flow changes. Most actions either navigate through screenNavigator, reset values in
 * keyValueStore or preferences, or launch suspend helpers in the view lifecycle scope. Purchases
 * are split into two steps: buySubscription records pendingPurchaseSku and starts the purchase,
 * and the purchaseResult collector in onViewCreated reports the outcome and clears that field.
 * NotesApiTestUtility is a standalone helper that calls the notes API and logs requests and
 * responses as JSON.
 */
package com.solvolio.commonlogos.developer

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.solvolio.account.promotion.slidedeck.SlideDeckScreen
import com.solvolio.aicredits.AiCreditsDebugScreen
import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.DevelopmentActivity
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.RequestSignalsPermissionActivity
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.SyncStatusActivity
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptDebugScreen
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNotice
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeScreen
import com.solvolio.commonlogos.onboarding.tabsmissing.TabsMissingScreen
import com.solvolio.commonlogos.prayers.TestPrayersCreator
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationScheduler
import com.solvolio.commonlogos.readingplan.notifications.ReadingPlanNotificationsScreen
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingUtility
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.ui.compose.Theme
import com.solvolio.commonlogos.ui.compose.components.SelectorDialog
import com.solvolio.commonlogos.ui.compose.components.Toolbar
import com.solvolio.commonlogos.ui.compose.showcase.ComposeShowcaseScreen
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.core.android.DialogUtility
import com.solvolio.core.android.DirectoryUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import com.solvolio.data.network.mobileapi.models.SubscriptionTier
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.notifications.PushNotificationWorker
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.data.xamarin.historyapi.client.HistoryApi
import com.solvolio.data.xamarin.mobilenotesapi.client.MobileNotesApi
import com.solvolio.data.xamarin.mobilenotesapi.models.CreateNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.FindNotesRequestDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteContentDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteField
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient
import com.solvolio.digitallibrary.DevelopmentExceptionMaker
import com.solvolio.digitallibrary.FavoritesTestData
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.main.ContentInsetsViewModel
import com.solvolio.notestool.NotesTestData
import com.solvolio.offboarding.AppOffboardingPhase
import com.solvolio.offboarding.AppOffboardingScreen
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.asyncwork.OurAsyncTask
import com.solvolio.core.utility.flow.collectLatestInLifecycle
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IActivePanelManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceDebugScreen
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Development Tools.
 *
 * The development tools are organized as follows.
 *  - At the top level is a category (Onboarding, Notifications, etc).
 *  - Within that category is a list of options to test each feature or scenario.
 */
@AndroidEntryPoint
class DevelopmentToolsFragment : Hilt_DevelopmentToolsFragment() {

    /**
     * Hilt fills all the lateinit fields below before onCreateView or onViewCreated can use them,
     * so no click handler sees an uninitialized dependency.
     */
    @Inject lateinit var authenticationAuthority: AuthenticationAuthority
    @Inject lateinit var settingsModel: SettingsModel
    @Inject lateinit var keyValueStore: KeyValueStore
    @Inject lateinit var moshi: Moshi
    @Inject lateinit var productConfiguration: ISharedProductConfiguration
    @Inject lateinit var accountsRepository: AccountsRepository
    @Inject lateinit var notificationRepository: NotificationRepository
    @Inject lateinit var notesApi: MobileNotesApi
    @Inject lateinit var mobileReaderApiClient: MobileReaderApiClient
    @Inject lateinit var workspaceManager: IWorkspaceManager
    @Inject lateinit var testPrayersCreator: TestPrayersCreator
    @Inject lateinit var preferencesManager: IPreferencesManager
    @Inject lateinit var favoritesTestData: FavoritesTestData
    /**
     * This is the only nullable injected dependency, and it keeps a null default. buySubscription
     * checks it and shows "Store not available" instead of starting a purchase when it is null.
     */
    @Inject @JvmField var appStoreRepository: AppStoreRepository? = null
    @Inject lateinit var licenseManager: ILicenseManager
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var readingPlanNotificationScheduler: ReadingPlanNotificationScheduler
    @Inject lateinit var purchaseAuthority: PurchaseAuthority
    @Inject lateinit var historyApi: HistoryApi
    @Inject lateinit var activePanelManager: IActivePanelManager
    @Inject lateinit var favoritesRepository: FavoritesRepository
    @Inject lateinit var logosStoreRepository: LogosStoreRepository
    @Inject lateinit var screenNavigator: ScreenNavigator

    /**
     * This field holds the SKU of the purchase that is in progress. buySubscription's launched
     * coroutine sets it just before it starts the purchase, and the purchaseResult collector
     * resets it to null on every result, whether success, failure, handled or cancelled.
     */
    internal var pendingPurchaseSku: String? = null

    /**
     * This view model is scoped to the host activity, so the bottom inset it exposes is shared
     * with the activity rather than owned by this fragment. The inset is passed to
     * DevelopmentToolsUI to pad the end of the list.
     */
    private val contentInsetsViewModel: ContentInsetsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both registrations below are tied to viewLifecycleOwner. They stop when the view is
        // destroyed and are registered again when the fragment builds a new view.
        super.onViewCreated(view, savedInstanceState)

        // Handle app feature selection for navigation
        SelectorDialog.registerResultListener(
            fragmentManager = childFragmentManager,
            lifecycleOwner = viewLifecycleOwner,
            requestKey = REQUEST_KEY_APP_FEATURE_SELECTOR,
        ) { selectedOption ->
            val feature = AppFeature.fromName(selectedOption.id)
            // Option ids come from AppFeature.name in appFeatureSelectorOptions, so this lookup is
            // expected to succeed. A null result still shows a toast with the raw id and returns
            // without navigating.
            if (feature == null) {
                Toast.makeText(context, "Unknown app feature: ${selectedOption.id}", Toast.LENGTH_SHORT).show()
                return@registerResultListener
            }
            // The navigator reports through the callback whether it could open the feature. Only a
            // false result gives user feedback. A successful navigation shows nothing here.
            screenNavigator.navigateToFeature(feature) { wasNavigated ->
                if (!wasNavigated) {
                    Toast.makeText(context, "App feature not available", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Set up purchase result collector
        purchaseAuthority.purchaseResult.collectLatestInLifecycle(viewLifecycleOwner) { result ->
            // Reset the pending purchase state
            pendingPurchaseSku = null

            // The branches cover Success, Failure, Handled and Cancelled. Failure and Handled
            // share one message, so the toast does not tell them apart.
            when (result) {
                is StoreResult.Success -> {
                    Toast.makeText(context, "Purchase successful: ${result.value}", Toast.LENGTH_LONG).show()
                }

                is StoreResult.Failure, is StoreResult.Handled -> {
                    // The toast uses only the result's class name, not any error detail it may
                    // carry. simpleName is null for anonymous classes, and then "Unknown error" is
                    // shown.
                    val errorMessage = result::class.simpleName ?: "Unknown error"
                    Toast.makeText(context, "Purchase failed: $errorMessage", Toast.LENGTH_LONG).show()
                }

                is StoreResult.Cancelled -> {
                    Toast.makeText(context, "Purchase was canceled", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Companion object containing constants.
     */
    companion object {
        /**
         * TAG is internal, so helpers in the same module can log under this class's simple name.
         */
        internal val TAG = DevelopmentToolsFragment::class.java.getSimpleName()
        /**
         * The same key must be used to show the dialog in "Open App Feature" and to register the
         * listener in onViewCreated. If the two differ, selections are never delivered.
         */
        private const val REQUEST_KEY_APP_FEATURE_SELECTOR = "app_feature_selector_request_key"
    }

    /**
     * The screen is a Compose tree hosted in a ComposeView, not an inflated layout. The context
     * comes from requireContext(), which is valid here because onCreateView runs only while the
     * fragment is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            Theme {
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Toolbar navigation delegates to goBack, which returns the navigator's own
                    // result.
                    Toolbar(
                        titleRes = AppFeature.DEVELOPER.titleId,
                        onNavigationClick = ::goBack,
                    )
                    // App mode is mirrored in remembered Compose state, seeded once from
                    // settingsModel. The "App Mode" option writes the cycled value back through
                    // onAppModeChanged, which recomposes the list so its title shows the new mode.
                    var appMode by remember { mutableStateOf(settingsModel.appMode) }
                    // The indicator flag is collected only while the view lifecycle is at least
                    // STARTED. Each new value recomposes and rebuilds the groups, so the "Active
                    // Panel Border" title and its toggle lambda always capture the current value.
                    val isActivePanelIndicatorEnabled by activePanelManager.isActivePanelIndicatorEnabled().collectAsStateWithLifecycle()
                    // createDevOptionsGroups runs again on every recomposition, so the option
                    // lambdas are recreated with the latest appMode and indicator values.
                    // weight(1f) lets the list fill the space below the toolbar in the Column.
                    DevelopmentToolsUI(
                        groups = createDevOptionsGroups(appMode, isActivePanelIndicatorEnabled, onAppModeChanged = { appMode = it }),
                        contentBottomInset = contentInsetsViewModel.contentBottomInset,
                        modifier = Modifier
                            .weight(weight = 1f)
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }

    /** Navigates back to the previous screen, and returns true if successful. */
    private fun goBack(): Boolean = screenNavigator.goBack()

    /** Creates the list of developer options groups. */
    private fun createDevOptionsGroups(
        appMode: AppMode,
        isActivePanelIndicatorEnabled: Boolean,
        onAppModeChanged: (AppMode) -> Unit,
    ): List<DeveloperOptionsGroup> = buildList {

        // Groups are added in the order they should be listed. Each option pairs a title with a
        // click lambda, and "Is Beta App" has an empty lambda because it only displays the
        // configuration value.
        add(
            DeveloperOptionsGroup(
                headerText = "General",
                options = listOf(
                    DeveloperOption(title = "Is Beta App - ${productConfiguration.isBetaApp}") {},
                    DeveloperOption(title = "App Mode: $appMode") {
                        // cycleAppMode persists the next mode and shows a toast. Its return value
                        // then goes into the remembered state so the title updates without
                        // reopening the screen.
                        onAppModeChanged(cycleAppMode())
                    },
                    DeveloperOption(title = "Sign Out") {
                        authenticationAuthority.signOut()
                    },
                    DeveloperOption(title = "Show Debug Insights Cards") {
                        // The suspend work runs in the view lifecycle scope, so it is cancelled if
                        // the view is destroyed before it finishes.
                        viewLifecycleOwner.lifecycleScope.launch {
                            toggleDebugInsightsCards()
                        }
                    },
                ),
            ),
        )
        // Each Onboarding option either opens a screen in debug mode or clears or sets stored
        // flags so that an onboarding flow can appear again.
        add(
            DeveloperOptionsGroup(
                headerText = "Onboarding",
                options = listOf(
                    DeveloperOption(title = "Show \"Wondering where your tabs went?\" Screen") {
                        screenNavigator.navigate(TabsMissingScreen(debug = true))
                    },
                    DeveloperOption(title = "Reset \"Wondering where your tabs went?\" Triggers") {
                        // This resets both stored values the option's title refers to: it clears
                        // the shown flag and marks the install as existing before the migration.
                        keyValueStore.hasShownTabsMissingModal = false
                        keyValueStore.wasExistingInstallBeforeV54Migration = true
                        Toast.makeText(context, "Done", LENGTH_SHORT).show()
                    },
                    DeveloperOption(title = "Show onboarding next launch") {
                        // Setting the last-shown value to null clears the record of when main
                        // onboarding was last shown, which the option title ties to onboarding
                        // appearing on the next launch.
                        keyValueStore.lastShownMainOnboarding = null
                        Toast.makeText(context, "Done", LENGTH_SHORT).show()
                    },
                    DeveloperOption(title = "Show Premium price change notice (monthly)") {
                        // The sample notice uses fixed old and new monthly prices and a charge
                        // date 30 days after today's local date, so the date shown moves with the
                        // device clock.
                        val testNotice = SubscriptionPriceChangeNotice(
                            title = "Logos Premium",
                            term = SubscriptionTerm.monthly,
                            oldPrice = "$9.99",
                            newPrice = "$10.99",
                            chargeDate = LocalDate.now().plusDays(30),
                        )
                        screenNavigator.navigate(SubscriptionPriceChangeNoticeScreen(testNotice))
                    },
                    DeveloperOption(title = "Show Premium price change notice (annual)") {
                        // This is the annual version of the same notice, with annual prices and
                        // the same 30-day charge date.
                        val testNotice = SubscriptionPriceChangeNotice(
                            title = "Logos Premium",
                            term = SubscriptionTerm.annually,
                            oldPrice = "$99.90",
                            newPrice = "$109.90",
                            chargeDate = LocalDate.now().plusDays(30),
                        )
                        screenNavigator.navigate(SubscriptionPriceChangeNoticeScreen(testNotice))
                    },
                    DeveloperOption(title = "Reset Premium price change notice") {
                        // Both the last-shown and the last-checked values are nulled, so neither
                        // stored date remains for the price-change notice.
                        keyValueStore.lastShownSubscriptionPriceChangeNotice = null
                        keyValueStore.lastCheckedSubscriptionPriceChange = null
                        Toast.makeText(context, "Done", LENGTH_SHORT).show()
                    },
                    DeveloperOption(title = "Clear preferred Bible") {
                        settingsModel.clearPreferredBibleResourceId()
                        Toast.makeText(context, "Preferred Bible cleared", LENGTH_SHORT).show()
                    },
                    DeveloperOption(title = "Reset Feature Onboarding") {
                        FeatureOnboardingDialogUtility.resetOnboarding()
                        Toast.makeText(context, "Done", LENGTH_SHORT).show()
                    },
                    DeveloperOption("Reset Reading Reminders Onboarding") {
                        ReadingRemindersOnboardingUtility.debugResetReadingReminders()
                        Toast.makeText(context, "Done", LENGTH_SHORT).show()
                    },
                ),
            ),
        )
        // The workspace options inspect, wipe or toggle workspace state through the preferences
        // manager and the active panel manager.
        add(
            DeveloperOptionsGroup(
                headerText = "Workspace",
                options = listOf(
                    DeveloperOption(title = "Current Workspace") {
                        screenNavigator.navigate(WorkspaceDebugScreen())
                    },
                    DeveloperOption(title = "Clear Workspaces") {
                        // This removes every stored preference whose key starts with the workspace
                        // prefix. The activity is then recreated so the screen is rebuilt after
                        // the stored workspace data is gone.
                        CommonLogosServices.getPreferencesManager().removePreferencesByPrefix("Mobile/Workspace/")
                        activity?.recreate()
                        Toast.makeText(context, "Cleared workspaces", LENGTH_SHORT).show()
                    },
                    DeveloperOption(title = "Active Panel Border: ${if (isActivePanelIndicatorEnabled) "On" else "Off"}") {
                        // This writes the opposite of the value captured at composition. The flow
                        // collected in onCreateView then recomposes the list with the new title.
                        activePanelManager.setActivePanelIndicatorEnabled(!isActivePanelIndicatorEnabled)
                    },
                ),
            ),
        )
        add(
            DeveloperOptionsGroup(
                headerText = "App Feature Navigation",
                options = listOf(
                    DeveloperOption(title = "Open App Feature") {
                        // The dialog is shown in childFragmentManager with the same request key
                        // the listener in onViewCreated was registered with, so the chosen option
                        // comes back to that listener.
                        SelectorDialog.show(
                            fragmentManager = childFragmentManager,
                            requestKey = REQUEST_KEY_APP_FEATURE_SELECTOR,
                            options = appFeatureSelectorOptions,
                        )
                    },
                ),
            ),
        )
        // Each buy option runs buySubscription in the view lifecycle scope with a fixed tier and
        // term pair. The outcome is reported later by the purchaseResult collector, not by these
        // lambdas.
        add(
            DeveloperOptionsGroup(
                headerText = "Upsell/Subscriptions",
                options = listOf(
                    DeveloperOption(title = "Check if upsell is enabled") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The fragment is passed to the helper, so the helper can use it for
                            // context or UI while it runs.
                            readUpsellStatusCoroutine(fragment = this@DevelopmentToolsFragment)
                        }
                    },
                    DeveloperOption(title = "Show Subscription Webview") {
                        screenNavigator.navigate(SubscriptionScreen(source = StorefrontShowSubscription.Source.DEBUG))
                    },
                    DeveloperOption(title = "Buy Plus Monthly Subscription") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            buySubscription(SubscriptionTier.plus, SubscriptionTerm.monthly)
                        }
                    },
                    DeveloperOption(title = "Buy Plus Annual Subscription") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            buySubscription(SubscriptionTier.plus, SubscriptionTerm.annually)
                        }
                    },
                    DeveloperOption(title = "Buy Premium Monthly Subscription") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            buySubscription(SubscriptionTier.premium, SubscriptionTerm.monthly)
                        }
                    },
                    DeveloperOption(title = "Buy Premium Annual Subscription") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            buySubscription(SubscriptionTier.premium, SubscriptionTerm.annually)
                        }
                    },
                ),
            ),
        )
        // The Notifications options exercise the push and reading-plan notification paths without
        // waiting for real triggers.
        add(
            DeveloperOptionsGroup(
                headerText = "Notifications",
                options = listOf(
                    DeveloperOption(title = "Test Notification Prompt") {
                        screenNavigator.navigate(NotificationPromptDebugScreen())
                    },
                    DeveloperOption(title = "Clear Read Notifications") {
                        // The stored set of read notification ids is removed first, and then the
                        // repository is asked to refresh its unread count so the count reflects
                        // the cleared preference.
                        preferencesManager.removePreference("PushNotifications/MarkedReadIds")
                        notificationRepository.refreshUnreadCount()
                        Toast.makeText(context, "Read notifications preference removed.", LENGTH_SHORT).show()
                    },
                    DeveloperOption(title = "Try and get/show Notifications") {
                        // This builds a one-time WorkManager request for PushNotificationWorker
                        // with no constraints or input data. Its result can only be seen as a
                        // shown notification or in the logs.
                        val worker = OneTimeWorkRequest.Builder(PushNotificationWorker::class.java).build()
                        WorkManager.getInstance(requireContext()).enqueue(worker)
                        Toast.makeText(context, "Check if notification was shown, or check logs.", LENGTH_SHORT).show()
                    },
                    DeveloperOption(title = "Show Reading Plan Notifications Prompt") {
                        screenNavigator.navigate(
                            ReadingPlanNotificationsScreen(readingPlanName = "My Reading Plan", debug = true),
                        )
                    },
                    DeveloperOption(title = "Clear Reading Plan Notifications Last Prompt Date") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            clearReadingPlanPromptCoroutine(fragment = this@DevelopmentToolsFragment)
                        }
                    },
                    DeveloperOption(title = "Schedule Reading Plan Notification") {
                        // The dialog is shown in childFragmentManager under a fixed tag.
                        ReadingPlanNotificationTestDialogFragment.newInstance()
                            .show(childFragmentManager, "TestReadingPlanNotificationDialog")
                    },
                    DeveloperOption(title = "Cancel Reading Plan Notifications") {
                        // This launch uses the fragment's lifecycleScope rather than the view's,
                        // so the work is tied to the fragment's lifecycle instead of the view's.
                        lifecycleScope.launch {
                            cancelReadingPlanNotificationsCoroutine(fragment = this@DevelopmentToolsFragment)
                        }
                    },
                ),
            ),
        )
        // The Sync/Licenses options open the sync status screen, send a logging broadcast, or
        // trigger sync and update work through the shared service locators.
        add(
            DeveloperOptionsGroup(
                headerText = "Sync/Licenses",
                options = listOf(
                    DeveloperOption(title = "Sync Status") {
                        // Nothing happens when the fragment is not attached to an activity,
                        // because activity is then null and the let block is skipped.
                        activity?.let { it.startActivity(Intent(it, SyncStatusActivity::class.java)) }
                    },
                    DeveloperOption(title = "Log Sync Manager Status") {
                        // A broadcast with a fixed action string is sent through the in-app
                        // broadcast manager. Only receivers registered for that action respond.
                        DeprecatedBroadcastManager.sendBroadcast(Intent("LOG_SYNC_MANAGER_STATUS"))
                    },
                    DeveloperOption(title = "Update Licenses Data") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            updateLicensesCoroutine(fragment = this@DevelopmentToolsFragment)
                        }
                    },
                    DeveloperOption(title = "Force Sync") {
                        CommonLogosServices.getSyncManager().syncNow()
                    },
                    DeveloperOption(title = "Force Non-Sync Update") {
                        CommonLogosServices.getAppModel().forceNonSyncUpdate()
                    },
                ),
            ),
        )
        // All four options use hard-coded resource identifiers, so they test only those fixed
        // entries in the print library catalog.
        add(
            DeveloperOptionsGroup(
                headerText = "Print Library Catalog",
                options = listOf(
                    DeveloperOption(title = "Add to Print Library Catalog") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            addTempTitleToPrintLibrary()
                        }
                    },
                    DeveloperOption(title = "Remove from Print Library Catalog") {
                        // The removal runs directly in the click handler, and the toast is shown
                        // after the call returns.
                        LogosServices.getLibraryCatalog().removeFromPrintLibrary("LLS:20.10.2")
                        Toast
                            .makeText(context, "Removed from Print Library Catalog", LENGTH_SHORT)
                            .show()
                    },
                    DeveloperOption(title = "Check in Print Library Catalog") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            checkResourceInPrintLibrary()
                        }
                    },
                    DeveloperOption(title = "Try open Print library resource") {
                        // This routes a fixed reading-feature argument through the workspace
                        // manager, which opens that resource the same way any other route request
                        // would.
                        workspaceManager.route(
                            ReadingFeatureArguments("logosres:utmost;ref=DayOfYear.Sep_6"),
                        )
                    },
                ),
            ),
        )
        // The first two options call suspend helpers that write their output to the log rather
        // than to the screen.
        add(
            DeveloperOptionsGroup(
                headerText = "Notes",
                options = listOf(
                    DeveloperOption(title = "Create TNG Note (see log)") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            runCreateNotesTest()
                        }
                    },
                    DeveloperOption(title = "Find TNG Notes (see log)") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            runFindNotesTest()
                        }
                    },
                    DeveloperOption("Create a lot of anchored test notes") {
                        Toast.makeText(context, "This is only allowed in Debug builds", LENGTH_SHORT).show()
                    },
                    DeveloperOption("Delete the test notes") {
                        // A new NotesTestData instance is created for each click rather than
                        // injected.
                        val notesTestData = NotesTestData()
                        notesTestData.deleteTestNotes()
                    },
                ),
            ),
        )
        // Test prayer deletion runs as suspend work in the view lifecycle scope.
        add(
            DeveloperOptionsGroup(
                headerText = "Prayers",
                options = listOf(
                    DeveloperOption("Create a lot of prayers") {
                        Toast.makeText(context, "This is only allowed in Debug builds", LENGTH_SHORT).show()
                    },
                    DeveloperOption("Delete the test prayers") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            deleteTestPrayers()
                        }
                    },
                ),
            ),
        )
        add(
            DeveloperOptionsGroup(
                headerText = "Favorites",
                options = listOf(
                    DeveloperOption("Create a lot of test favorites") {
                        Toast.makeText(context, "This is only allowed in Debug builds", LENGTH_SHORT).show()
                    },
                    DeveloperOption("Delete the test favorites") {
                        // Deletion goes through the injected favoritesTestData and runs
                        // synchronously in the click handler.
                        favoritesTestData.deleteTestFavorites()
                    },
                ),
            ),
        )
        // Tag changes run in the view lifecycle scope. The optimize call runs directly in the
        // click handler.
        add(
            DeveloperOptionsGroup(
                headerText = "Library Catalog",
                options = listOf(
                    DeveloperOption("Add user tag") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            addMyFirstTestTag()
                        }
                    },
                    DeveloperOption("Remove user tag") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            removeMyFirstTestTag()
                        }
                    },
                    DeveloperOption("Optimize Library Catalog db") {
                        LogosServices
                            .getLibraryCatalog()
                            .optimizeDatabase()
                    },
                ),
            ),
        )
        // Each option here deliberately stalls or crashes the app. The crash options first log a
        // local timestamp through the crash report manager so the report can be matched to the
        // click.
        add(
            DeveloperOptionsGroup(
                headerText = "Force Crashes",
                options = listOf(
                    DeveloperOption(title = "Force ANR") {
                        // This sleeps for 10 seconds on the thread that runs the click handler.
                        // That is longer than Android's 5-second input dispatch timeout, so the
                        // system reports an ANR.
                        Thread.sleep(10000L)
                    },
                    DeveloperOption(title = "Intentional crash") {
                        // The !! means a null crash report manager throws a NullPointerException
                        // here, before the message is logged.
                        val crashReportManager = LogosServices.getCrashReportManager()!!
                        // The timestamp uses the device's default time zone and locale and has no
                        // zone suffix, with the pattern's quoted literals giving year-month-day,
                        // T, then hour:minute:second.
                        crashReportManager.logMessage("Deliberate crash at: ${SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss").format(Date())}")
                        // The exception is not caught anywhere in this handler, so it ends the
                        // process as an uncaught crash.
                        throw RuntimeException("Intentional crash")
                    },
                    DeveloperOption(title = "Intentional MobileReader crash") {
                        val crashReportManager = LogosServices.getCrashReportManager()!!
                        crashReportManager.logMessage("Deliberate MobileReader crash at: ${SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss").format(Date())}")
                        // The crash is triggered inside the mobile reader client with the given
                        // message. The log line above is written first so it is recorded before
                        // the crash.
                        mobileReaderApiClient.forceCrash("Deliberate MobileReader crash")
                    },
                    DeveloperOption(title = "Throw JNI exception (crash)") {
                        val crashReportManager = LogosServices.getCrashReportManager()!!
                        crashReportManager.logMessage("Throw JNI exception at: ${SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss").format(Date())}")
                        DevelopmentExceptionMaker.throwJniException()
                    },
                    DeveloperOption(title = "Throw and Catch JNI exception") {
                        val crashReportManager = LogosServices.getCrashReportManager()!!
                        crashReportManager.logMessage("Throw and catch JNI exception at: ${SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss").format(Date())}")
                        // This variant throws inside the JNI helper and catches it there, so it
                        // checks that a handled native exception does not bring the app down.
                        DevelopmentExceptionMaker.throwAndCatchJniException()
                    },
                ),
            ),
        )
        // The Miscellaneous options are a mix of debug screens, app-rating hooks, background tasks
        // and destructive data operations.
        add(
            DeveloperOptionsGroup(
                headerText = "Miscellaneous",
                options = listOf(
                    DeveloperOption("Compose Typography Styles/Colors") {
                        screenNavigator.navigate(ComposeShowcaseScreen())
                    },
                    DeveloperOption("Show Slide Deck") {
                        screenNavigator.navigate(SlideDeckScreen())
                    },
                    DeveloperOption("Test AI Notification") {
                        screenNavigator.navigate(AiCreditsDebugScreen())
                    },
                    DeveloperOption("Test Image Upload") {
                        screenNavigator.navigate(ImageUploadTestScreen())
                    },
                    DeveloperOption("Show Rate Us dialog") {
                        // The rating options pass the current activity, which can be null if the
                        // fragment is detached, together with a false flag.
                        CommonLogosServices.getAppRatingManager().showAppRatingDialogFromActivity(activity, false)
                    },
                    DeveloperOption("Show App Store Rating UI") {
                        CommonLogosServices.getAppRatingManager().showAppStoreRatingUIFromActivity(activity, false)
                    },
                    DeveloperOption("Fake a Significant Event") {
                        CommonLogosServices.getAppRatingManager().addSignificantEvent("testEvent")
                    },
                    DeveloperOption("Reset AppRating requirements") {
                        CommonLogosServices.getAppRatingManager().resetInvoluntaryPromptRequirements()
                    },
                    DeveloperOption("Reset Signals Request") {
                        RequestSignalsPermissionActivity.resetPreferences()
                    },
                    DeveloperOption("Development Activity") {
                        activity?.let { it.startActivity(Intent(it, DevelopmentActivity::class.java)) }
                    },
                    DeveloperOption("Test Let's Encrypt certificate") {
                        // This check runs as an OurAsyncTask that is given the fragment, so the
                        // task can report back to it.
                        OurAsyncTask.execute(CheckLetsEncryptCertificateTask(this@DevelopmentToolsFragment))
                    },
                    DeveloperOption(title = "Reset History") {
                        viewLifecycleOwner.lifecycleScope.launch {
                            // Remote history clearing is launched as a separate coroutine. The
                            // local back-history cleanup below runs straight away in the same
                            // click without waiting for it.
                            clearHistoryItems()
                        }
                        val backHistoryManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext()).panelBackHistoryManager
                        // This asks for up to 9999 of the most recent back-history items and
                        // removes them one by one. With 12 stored items, all 12 are removed. Any
                        // items beyond the first 9999 would stay.
                        backHistoryManager.getLastHistoryItems(9999).forEach { historyItem ->
                            backHistoryManager.removeBackHistoryItem(historyItem)
                        }
                        // The removals are committed once through applyBackHistory, after the loop
                        // has finished.
                        backHistoryManager.applyBackHistory()
                    },
                    DeveloperOption(title = "Clear all cookies") { CookieManager.getInstance().removeAllCookies(null) },
                    DeveloperOption(title = "Copy data directory to sdcard") {
                        // The working dialog is created and shown before the copy starts. It is
                        // then passed to CopyAppDataTask together with the fragment.
                        val dialog = DialogUtility.createWorkingDialog(activity)
                        dialog.setMessage("Copying...")
                        dialog.show()
                        OurAsyncTask.execute(CopyAppDataTask(this@DevelopmentToolsFragment, dialog))
                    },
                    DeveloperOption(title = "Corrupt System data files") {
                        // Only regular files in the system data directory whose names end in
                        // ".bnm" (case-insensitive) are deleted. For example "A.BNM" is deleted,
                        // while subdirectories and "x.db" are kept.
                        DirectoryUtility
                            .getLrSystemDataFilesDirectory()
                            .listFiles { file ->
                                if (!file.isFile) return@listFiles false
                                val name = file.name
                                // Names shorter than four characters cannot end with the
                                // four-character suffix, so they are rejected before endsWith is
                                // called.
                                if (name.length < 4) return@listFiles false
                                // listFiles can return null, for example when the directory is
                                // missing, and orEmpty turns that into an empty array so no delete
                                // runs.
                                return@listFiles name.endsWith(".bnm", ignoreCase = true)
                            }.orEmpty()
                            .forEach { it.delete() }
                    },
                ),
            ),
        )
        // The offboarding group is added only when the product configuration has a deprecation
        // date. Otherwise the list ends with Miscellaneous.
        if (productConfiguration.appDeprecatedDate != null) {
            add(
                DeveloperOptionsGroup(
                    headerText = "App Offboarding",
                    options = listOf(
                        DeveloperOption("App Offboarding (Phase 1)") {
                            screenNavigator.navigate(AppOffboardingScreen(AppOffboardingPhase.PHASE_1))
                        },
                        DeveloperOption("App Offboarding (Phase 2)") {
                            screenNavigator.navigate(AppOffboardingScreen(AppOffboardingPhase.PHASE_2))
                        },
                        DeveloperOption("App Offboarding (Phase 3)") {
                            screenNavigator.navigate(AppOffboardingScreen(AppOffboardingPhase.PHASE_3))
                        },
                    ),
                ),
            )
        }
    }

    /**
     * This property is computed again on each access, so the titles follow the current locale.
     * Because getString needs an attached context, it can only be read while the fragment is
     * attached.
     */
    private val appFeatureSelectorOptions: List<SelectorDialog.Option>
        get() = AppFeature.entries
            .sortedBy { appFeature -> getString(appFeature.titleId) }
            .map { appFeature ->
                SelectorDialog.Option(
                    id = appFeature.name,
                    title = getString(appFeature.titleId),
                )
            }

    private fun cycleAppMode(): AppMode {
        val entries = AppMode.entries
        // The next mode wraps around to the first entry. For example, with three entries and the
        // current mode at index 2, (2 + 1) % 3 gives 0, so the first mode is chosen.
        val appMode = entries[(entries.indexOf(settingsModel.appMode) + 1) % entries.size]
        // The new mode's name is written under "APP_MODE". The edit KTX helper defaults to commit
        // = false, which means an asynchronous apply.
        sharedPreferences.edit { putString("APP_MODE", appMode.name) }
        Toast.makeText(context, "App Mode: $appMode", LENGTH_SHORT).show()
        return appMode
    }

    /** Looks up the store listing for the given tier and term and starts its purchase. */
    internal suspend fun buySubscription(tier: SubscriptionTier, term: SubscriptionTerm) {
        // getMarketingInfos may return null, and the first entry that matches both tier and term
        // is used. No match, or a null list, leads to the "Subscription not found" toast.
        val marketingInfo = logosStoreRepository.getMarketingInfos()
            ?.firstOrNull { it.tier == tier && it.term == term }
        if (marketingInfo == null) {
            Toast.makeText(context, "Subscription not found", LENGTH_SHORT).show()
            return
        }
        // The mutable field is copied into a local value so that the null check smart-casts it for
        // the launch below.
        val appStoreRepository = this.appStoreRepository
        if (appStoreRepository == null) {
            Toast.makeText(context, "Store not available", LENGTH_SHORT).show()
            return
        }
        // The purchase runs in a new coroutine, so buySubscription returns before the purchase
        // completes. The SKU is recorded first, and the result arrives through the purchaseResult
        // collector set up in onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            pendingPurchaseSku = marketingInfo.sku
            buySubscriptionCoroutine(this@DevelopmentToolsFragment, appStoreRepository, marketingInfo)
        }
    }

    /**
     * Runs notes API find and create requests on the IO dispatcher and logs each request and
     * response as indented JSON through Moshi. Exceptions from notesApi are not caught here and
     * reach the caller's coroutine.
     */
    class NotesApiTestUtility(
        val notesApi: MobileNotesApi,
        private val moshi: Moshi,
    ) {
        companion object {
            private val TAG: String = NotesApiTestUtility::class.java.simpleName
            /**
             * The create test sends exactly one note, whose content is a fixed XML paragraph with
             * a single run of sample text.
             */
            private val SAMPLE_NOTES = listOf(
                NoteDto(
                    noteKind = NoteKind.note,
                    content = NoteContentDto("<Paragraph FlowDirection=\"LeftToRight\" FontSize=\"12\" xml:lang=\"en-us\" Margin=\"0,0,0,0\" TextAlignment=\"Left\"><Run Text=\"This is a sample note.\" /></Paragraph>"),
                ),
            )
            /**
             * Both requests list these 15 fields in noteFields, so the logged responses can show
             * each of them.
             */
            private val All_NOTE_FIELDS = listOf(
                NoteField.id,
                NoteField.revision,
                NoteField.created,
                NoteField.modified,
                NoteField.isTrashed,
                NoteField.isDeleted,
                NoteField.noteKind,
                NoteField.content,
                NoteField.style,
                NoteField.anchors,
                NoteField.tags,
                NoteField.placement,
                NoteField.labels,
                NoteField.importId,
                NoteField.clipping,
            )
        }

        suspend fun findNotes() {
            // Request building, the API call and logging all run on the IO dispatcher, and the
            // function returns once the response has been logged.
            withContext(Dispatchers.IO) {
                val findRequest = FindNotesRequestDto(
                    noteFields = All_NOTE_FIELDS,
                )
                logJson("Calling findNotes", findRequest)
                val result = notesApi.findNotes(findRequest)
                // The response is logged as returned, and a null result is logged as the text
                // "null".
                logJson("Called findNotes", result)
            }
        }

        suspend fun createNotes() {
            withContext(Dispatchers.IO) {
                val createRequest = CreateNotesRequestDto(
                    notes = SAMPLE_NOTES,
                    noteFields = All_NOTE_FIELDS,
                )
                logJson("Calling createNotes", createRequest)
                val result = notesApi.createNotes(createRequest)
                // The logged createNotes response uses the same JSON format as the request logged
                // above it.
                logJson("Called createNotes", result)
            }
        }

        private fun logJson(
            prefix: String,
            obj: Any?,
        ) {
            // The adapter is looked up from the object's runtime class, and the unchecked cast
            // lets it serialize the value typed as Any. Two-space indentation makes the log output
            // span several lines.
            @Suppress("UNCHECKED_CAST")
            val jsonObj = obj?.let { (moshi.adapter(obj::class.java) as JsonAdapter<Any>).indent("  ").toJson(obj) } ?: "null"
            Log.i(TAG, "$prefix: $jsonObj")
        }
    }
}
