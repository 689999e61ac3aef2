/*
 * Decides, at most once per process, which first-launch screen to show when a host fragment's view
 * appears, and can then offer a delayed gesture tutorial. onboard starts one coroutine tied to the
 * fragment's view lifecycle. That coroutine checks, in order, for a configured deprecation date
 * (offboarding screen), a logged-out user with no preferred Bible (Bible picker), a due slide
 * deck, and finally reading reminders. The slide deck's last-shown date is kept in a private
 * SharedPreferences file, while the gesture-seen flag lives in the key-value store. The
 * companion's isFirstRun flag is shared by every instance.
 */
package com.solvolio.digitallibrary.resource.picker.bible

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.solvolio.account.promotion.slidedeck.SlideDeckScreen
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.readingplan.notifications.ReadingRemindersOnboardingUtility
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi
import com.solvolio.main.MainScreen
import com.solvolio.offboarding.AppOffboardingPhase
import com.solvolio.offboarding.AppOffboardingScreen
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardReason
import com.solvolio.commonlogos.onboarding.gesture.GestureOnboardingScreen
import com.solvolio.utility.install.InstallManager
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.IScreenNavigator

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

class OnboardDialogPresenter(
    private val accountsRepository: AccountsRepository,
    private val settingsModel: SettingsModel,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val network: Network,
    internal val keyValueStore: KeyValueStore,
    private val installManager: InstallManager,
    private val productConfiguration: ISharedProductConfiguration,
    private val readingPlansApi: ReadingPlansApi,
) {
    /**
     * Holds only the slide deck's last-shown date, as text in the formatter's yyyy-MM-dd pattern.
     */
    private val preferences = context.getSharedPreferences("OnboardDialogPresenter", Context.MODE_PRIVATE)

    private var formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    fun onboard(fragment: Fragment, screenNavigator: IScreenNavigator) {
        // The flag is cleared before the coroutine starts. If the view is destroyed before
        // navigation happens, no later call retries.
        if (!isFirstRun) return
        isFirstRun = false

        // Everything below is cancelled with the view, including the delays and the three-minute
        // gesture wait.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (productConfiguration.appDeprecatedDate != null) {
                showOffboardingScreen(screenNavigator, productConfiguration.appDeprecatedDate!!)
            } else {
                val shouldOnboardBible = shouldOnboardPreferredBible()
                if (shouldOnboardBible) {
                    delay(500)
                    screenNavigator.buildNavigation(BiblePickerScreen())
                        .go()
                } else {
                    val shouldShowSlideDeck = shouldShowSlideDeck()
                    if (shouldShowSlideDeck) {
                        delay(2000)
                        screenNavigator.buildNavigation(SlideDeckScreen())
                            .excludeFromHistory()
                            .go()
                    } else {
                        val canShowRemindersOnboarding =
                            ReadingRemindersOnboardingUtility.checkCanShow(accountsRepository, readingPlansApi, settingsModel)

                        if (canShowRemindersOnboarding) {
                            ReadingRemindersOnboardingUtility.show(screenNavigator)
                        }
                    }
                }
            }

            // Runs after whichever branch was taken, including the offboarding branch. Because
            // showGestureOnboard waits for its child, this coroutine stays suspended for at least
            // three minutes.
            if (installManager.isFirstInstall && !keyValueStore.hasSeenGestureOnboard) showGestureOnboard(screenNavigator)
        }
    }

    private suspend fun shouldOnboardPreferredBible(): Boolean = withContext(ioDispatcher) {
        // A userId of -1 is treated as logged out. The slide deck check repeats the same test.
        val isLoggedOut = accountsRepository.userId == -1
        val locallyHasSetABible = settingsModel.preferredBibleResourceId != null
        isLoggedOut && locallyHasSetABible.not()
    }

    private suspend fun shouldShowSlideDeck(): Boolean = withContext(ioDispatcher) {
        // Whole days are compared from the start of each day, so the time of day is ignored. A
        // deck shown seven days ago gives 7 (not due), eight days ago gives 8 (due), and no stored
        // date counts as due.
        val shouldShowBasedOnTimeSinceLastShown = getLastShownSlideDeck()?.let { lastShownSlideDeck ->
            val durationSinceLastSlide = Duration.between(
                lastShownSlideDeck.atStartOfDay(),
                LocalDate.now().atStartOfDay(),
            )
            return@let durationSinceLastSlide.toDays() >= 8
        } ?: true

        val isLoggedOut = accountsRepository.userId == -1
        val locallyHasSetABible = settingsModel.preferredBibleResourceId != null

        // The Bible condition is the opposite of the Bible picker's. It only matters for
        // logged-out users who already have a preferred Bible.
        val shouldShowSlideDeck = isLoggedOut && locallyHasSetABible && network.isConnected() && shouldShowBasedOnTimeSinceLastShown

        // Today is recorded when the decision is made, before any navigation. A cancelled delay
        // still counts as shown.
        if (shouldShowSlideDeck) setLastShownSlideDeck(LocalDate.now())

        shouldShowSlideDeck
    }

    /**
     * coroutineScope returns only after the launched child finishes.
     */
    private suspend fun showOffboardingScreen(screenNavigator: IScreenNavigator, deprecationDate: LocalDate) = coroutineScope {
        launch {
            val today = LocalDate.now()
            // With deprecation date D, a day after D gives PHASE_3. D itself and the nine days
            // before it give PHASE_2, and D minus 10 or earlier gives PHASE_1.
            val phase = when {
                today.isAfter(deprecationDate) -> AppOffboardingPhase.PHASE_3
                today.isAfter(deprecationDate.minusDays(10)) -> AppOffboardingPhase.PHASE_2
                else -> AppOffboardingPhase.PHASE_1
            }

            screenNavigator.buildNavigation(AppOffboardingScreen(phase)).go()
        }
    }

    private suspend fun showGestureOnboard(screenNavigator: IScreenNavigator) = coroutineScope {
        launch {
            val threeMinutes = TimeUnit.MINUTES.toMillis(3)
            delay(threeMinutes)
            // Suspends until the navigator's current screen is a MainScreen.
            screenNavigator.waitForMainScreen()
            // Rechecked after the wait, so a flag set during the three minutes suppresses the
            // screen.
            if (!keyValueStore.hasSeenGestureOnboard) {
                screenNavigator.buildNavigation(GestureOnboardingScreen(GestureOnboardReason.AUTOMATIC))
                    .excludeFromHistory()
                    .go()
                keyValueStore.hasSeenGestureOnboard = true
            }
        }
    }

    /**
     * A null value writes null for the key. apply() stores the change asynchronously.
     */
    private fun setLastShownSlideDeck(value: LocalDate?) = with(preferences.edit()) {
        putString(LAST_SHOWN_SLIDE_DECK_KEY, value?.format(formatter))
        apply()
    }

    /**
     * A stored string must match the formatter's pattern to be parsed.
     */
    private fun getLastShownSlideDeck(): LocalDate? =
        preferences.getString(LAST_SHOWN_SLIDE_DECK_KEY, null)?.let { LocalDate.parse(it, formatter) }

    private suspend fun IScreenNavigator.waitForMainScreen() {
        currentScreen.first { it?.screen is MainScreen }
    }

    companion object {
        private const val LAST_SHOWN_SLIDE_DECK_KEY = "LastShownSlideDeck"
        /**
         * Lives in the companion, so it is process-wide and resets only when the process restarts.
         */
        private var isFirstRun = true
    }
}
