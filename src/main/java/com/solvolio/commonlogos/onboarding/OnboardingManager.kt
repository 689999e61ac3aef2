/*
 * Picks at most one start-up screen per process and navigates to it: app offboarding, main
 * onboarding, a subscription price-change notice, the slide deck, reading reminders or gesture
 * onboarding. onboard() tries these in priority order, and the first that applies wins. Most
 * eligibility checks read account, settings and network state on the IO dispatcher. Showing main
 * onboarding, the price notice or the slide deck stores today's date, which later launches use to
 * space them out. The slide-deck date lives in private shared preferences, and the other dates
 * live in KeyValueStore.
 */
package com.solvolio.commonlogos.onboarding

import android.content.Context

import androidx.core.content.edit

import com.solvolio.account.promotion.slidedeck.SlideDeckScreen
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardReason
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardingScreen
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeProvider
import com.solvolio.commonlogos.onboarding.pricechange.SubscriptionPriceChangeNoticeScreen
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingUtility
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi
import com.solvolio.main.MainTabNavigator
import com.solvolio.main.Tab
import com.solvolio.offboarding.AppOffboardingPhase
import com.solvolio.offboarding.AppOffboardingScreen
import com.solvolio.utility.install.InstallManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnboardingManager(
    private val accountsRepository: AccountsRepository,
    private val settingsModel: SettingsModel,
    @IODispatcher
    private val ioDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val network: Network,
    private val keyValueStore: KeyValueStore,
    private val installManager: InstallManager,
    private val productConfiguration: ISharedProductConfiguration,
    private val readingPlansApi: ReadingPlansApi,
    private val screenNavigator: ScreenNavigator,
    private val mainTabNavigator: MainTabNavigator,
    private val subscriptionPriceChangeNoticeProvider: SubscriptionPriceChangeNoticeProvider,
) {
    companion object {
        /**
         * Kept in the companion object, so every instance shares it and the chain runs at most
         * once per process, even if the manager is created again.
         */
        private var isFirstRun = true
    }

    private val preferences = context.getSharedPreferences("OnboardDialogPresenter", Context.MODE_PRIVATE)

    /**
     * Stored dates are parsed back with this same pattern, so changing it would make
     * LocalDate.parse throw on values saved earlier.
     */
    private var formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private fun setLastShownSlideDeck(date: LocalDate?) {
        preferences.edit {
            // Passing a null date stores null, which SharedPreferences treats as removing the key,
            // so getLastShownSlideDeck then returns null.
            putString("LastShownSlideDeck", date?.format(formatter))
        }
    }

    private fun getLastShownSlideDeck(): LocalDate? {
        val date = preferences.getString("LastShownSlideDeck", null)
        return if (date != null) {
            LocalDate.parse(date, formatter)
        } else {
            null
        }
    }

    suspend fun onboard() {
        if (!isFirstRun) {
            return
        }
        // Cleared before any check runs, so later calls return at once even if this run shows
        // nothing or throws.
        isFirstRun = false

        if (productConfiguration.appDeprecatedDate != null) {
            showOffboardingScreen(screenNavigator, productConfiguration.appDeprecatedDate!!)
        } else if (shouldShowMainOnboarding()) {
            keyValueStore.lastShownMainOnboarding = LocalDate.now()
            screenNavigator.navigate(OnboardingScreen())
        } else if (showSubscriptionPriceChangeNotice()) {
            return
        } else if (shouldShowSlideDeck()) {
            // Waits two seconds before opening the slide deck. Its date was already recorded
            // inside shouldShowSlideDeck.
            delay(2_000)
            screenNavigator.navigate(SlideDeckScreen())
        } else if (ReadingRemindersOnboardingUtility.checkCanShow(accountsRepository, readingPlansApi, settingsModel)) {
            ReadingRemindersOnboardingUtility.show(screenNavigator)
        } else if (installManager.isFirstInstall && !keyValueStore.hasSeenGestureOnboard) {
            showGestureOnboard(screenNavigator)
        }
    }

    /**
     * True only when the user is signed out or has no preferred Bible, the network is connected,
     * today is not Sunday, and the last showing is null or at least 14 days ago. For example, if
     * it was last shown on the 1st, the 14th gives 13 days (false) and the 15th gives 14 days
     * (true).
     */
    private suspend fun shouldShowMainOnboarding(): Boolean {
        return withContext(ioDispatcher) {
            val anonymousOrNoBible =
                !(accountsRepository.isAuthenticated && settingsModel.preferredBibleResourceId != null)
            val lastShownMainOnboarding = keyValueStore.lastShownMainOnboarding
            val daysSinceLastShown =
                lastShownMainOnboarding?.let {
                    Duration.between(it.atStartOfDay(), LocalDate.now().atStartOfDay()).toDays()
                }

            if (
                !anonymousOrNoBible ||
                !network.isConnected() ||
                LocalDate.now().dayOfWeek == DayOfWeek.SUNDAY ||
                (daysSinceLastShown != null && daysSinceLastShown < 14)
            ) {
                return@withContext false
            }

            return@withContext true
        }
    }

    private suspend fun showSubscriptionPriceChangeNotice(): Boolean {
        // When the provider has nothing to show, this returns false with no stored date and no
        // navigation.
        val noticeToShow = subscriptionPriceChangeNoticeProvider.getNoticeToShow() ?: return false
        keyValueStore.lastShownSubscriptionPriceChangeNotice = LocalDate.now()
        screenNavigator.navigate(SubscriptionPriceChangeNoticeScreen(noticeToShow))
        return true
    }

    private suspend fun shouldShowSlideDeck(): Boolean {
        return withContext(ioDispatcher) {
            // A missing date counts as eligible. If it was last shown on the 1st, the 9th is the
            // first day the gap reaches 8.
            val weekSinceLastPresented = getLastShownSlideDeck()?.let { lastPresented ->
                Duration.between(lastPresented.atStartOfDay(), LocalDate.now().atStartOfDay()).toDays() >= 8
            } ?: true

            // A userId of -1 is treated as anonymous here, unlike isAuthenticated used by main
            // onboarding.
            val anonymous = accountsRepository.userId == -1
            val bibleIsConfigured = settingsModel.preferredBibleResourceId != null

            val shouldPresent =
                anonymous && bibleIsConfigured && network.isConnected() && weekSinceLastPresented

            if (shouldPresent) {
                // The date is saved during the check, so a true result counts as shown for later
                // launches.
                setLastShownSlideDeck(LocalDate.now())
            }

            return@withContext shouldPresent
        }
    }

    private suspend fun showGestureOnboard(screenNavigator: ScreenNavigator) {
        // coroutineScope waits for the launched child, so onboard stays suspended through the
        // three-minute delay and the wait for the READ tab.
        coroutineScope {
            launch {
                // Wait a few minutes, then show only once the read tab is selected
                delay(TimeUnit.MINUTES.toMillis(3))
                waitForMainScreen(mainTabNavigator)

                // Checked again after the wait, so the screen is skipped if the flag became true
                // in the meantime.
                if (!keyValueStore.hasSeenGestureOnboard) {
                    screenNavigator.navigate(GestureOnboardingScreen(GestureOnboardReason.AUTOMATIC))
                    keyValueStore.hasSeenGestureOnboard = true
                }
            }
        }
    }

    private suspend fun waitForMainScreen(mainTabNavigator: MainTabNavigator) {
        // Suspends until selectedTab emits Tab.READ, then discards the value.
        mainTabNavigator.selectedTab.first { it == Tab.READ }
    }

    private suspend fun showOffboardingScreen(screenNavigator: ScreenNavigator, deprecationDate: LocalDate) {
        coroutineScope {
            launch {
                val currentDate = LocalDate.now()
                // For a deprecation date of the 20th: the 21st onward gives PHASE_3, the 11th to
                // the 20th gives PHASE_2, and the 10th or earlier gives PHASE_1.
                val phase = when {
                    currentDate.isAfter(deprecationDate) -> AppOffboardingPhase.PHASE_3
                    currentDate.isAfter(deprecationDate.minusDays(10)) -> AppOffboardingPhase.PHASE_2
                    else -> AppOffboardingPhase.PHASE_1
                }
                screenNavigator.navigate(AppOffboardingScreen(phase))
            }
        }
    }
}
