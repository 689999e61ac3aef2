/*
 * Decides when to offer a prompt about promotional notifications and, after the user answers, may
 * open the system notification settings. Each tryShow path checks a rule built on days since the
 * prompt date in keyValueStore and whether promotional notifications are on, then show navigates
 * to the prompt screen. Its Boolean result stores a new prompt date on the IO scope, then switches
 * to the main thread to open settings or run the caller's callback. When a callback is given and
 * the context is MainActivity, the callback waits for the matching activity result from
 * MainActivityFlow.
 */
package com.solvolio.commonlogos.dashboard.notificationprompt

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.app.MainActivityFlow
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationPromptLauncher(
    private val context: Context,
    @IODispatcher private val dispatcher: CoroutineDispatcher,
    private val notificationRepository: NotificationRepository,
    internal val keyValueStore: KeyValueStore,
    private val screenNavigator: ScreenNavigator,
) {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Holds the pending callback until the settings screen returns; it is cleared after one call,
     * so a later result with the same request code does nothing more.
     */
    private var onIntentComplete: (() -> Unit)? = null

    suspend fun tryShowAfterPurchase(product: InAppProduct.Product?) {
        // Only a store product with a sale and at least one resource id can lead to the prompt.
        val storeProduct = product as? InAppProduct.Product.Store ?: return
        if (storeProduct.sale == null || storeProduct.resourceIds.isEmpty()) return
        if (isAvailableToShowOnInteraction()) {
            show(NotificationPromptSource.PURCHASE)
        }
    }

    suspend fun tryShowOnDashboardLoad() {
        if (isAvailableToShowOnDashboardLoad()) {
            show(NotificationPromptSource.DASHBOARD_OPEN)
        }
    }

    /**
     * When this returns false, onResult is never called here, so the caller must continue by
     * itself.
     */
    suspend fun tryShowOnInteraction(onResult: (() -> Unit)?): Boolean {
        val isAvailableToShow = isAvailableToShowOnInteraction()
        if (isAvailableToShow) {
            show(NotificationPromptSource.APP_MESSAGE_INTERACTION, onResult)
        }
        return isAvailableToShow
    }

    fun show(source: NotificationPromptSource, onResult: (() -> Unit)? = null) {
        notificationRepository.createPromotionalChannel()
        screenNavigator.navigateForResult<Boolean>(NotificationPromptScreen(source)) { result ->
            coroutineScope.launch {
                // The date is saved whatever the answer, so a refusal also restarts the 21- and
                // 90-day waits.
                keyValueStore.setNotificationPromptDate()

                withContext(Dispatchers.Main) {
                    handleResult(result, onResult)
                }
            }
        }
    }

    fun turnOffPromotionNotifications(onResult: (() -> Unit)?) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            putExtra(Settings.EXTRA_CHANNEL_ID, notificationRepository.getPromotionalChannelId())
        }
        startActivityForIntent(intent, onResult)
    }

    suspend fun hasShownPromptBefore(): Boolean {
        return getDaysSincePrompt() != null
    }

    private suspend fun getDaysSincePrompt(): Int? {
        return withContext(dispatcher) {
            keyValueStore.getNotificationPromptDate()?.let { lastNotificationsPromptDate ->
                val diff = DateUtility.today.time - lastNotificationsPromptDate.time
                // Whole days, truncated: a prompt 20 days and 23 hours ago gives 20.
                TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
            }
        }
    }

    private fun handleResult(result: Boolean, onResult: (() -> Unit)?) {
        if (result) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                // The extra opens the promotional channel's page only when app notifications are
                // on and that channel is off; otherwise the app-level page opens.
                if (notificationRepository.areNotificationsEnabled() && !notificationRepository.arePromotionalNotificationsEnabled()) {
                    putExtra(Settings.EXTRA_CHANNEL_ID, notificationRepository.getPromotionalChannelId())
                }
            }
            startActivityForIntent(intent, onResult)
        } else {
            onResult?.invoke()
        }
    }

    private fun startActivityForIntent(intent: Intent, onResult: (() -> Unit)?) {
        // Without a callback the activity simply starts; with one, nothing starts unless the
        // context is MainActivity.
        if (onResult != null) {
            if (context is MainActivity) {
                onIntentComplete = onResult
                // Runs the pending callback once the settings screen returns its activity result
                coroutineScope.launch(Dispatchers.Main) {
                    MainActivityFlow.activityResultFlow.collect {
                        if (it.requestCode == REQUEST_CODE_NOTIFICATION_SETTINGS) {
                            onIntentComplete?.invoke()
                            onIntentComplete = null
                        }
                    }
                }
                context.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS)
            }
        } else {
            context.startActivity(intent)
        }
    }

    private suspend fun isAvailableToShowOnInteraction(): Boolean {
        // With no stored date the count is taken as 21 days, so a user who has never been prompted
        // qualifies at once if promotional notifications are off.
        val daysSincePrompt = getDaysSincePrompt() ?: 21
        val hasNotificationsEnabled = notificationRepository.arePromotionalNotificationsEnabled()
        val hasDaysSincePromptPassed = daysSincePrompt >= 21
        return !hasNotificationsEnabled && hasDaysSincePromptPassed
    }

    private suspend fun isAvailableToShowOnDashboardLoad(): Boolean {
        // With no stored date this returns false, so a dashboard prompt needs an earlier prompt at
        // least 90 days old.
        val daysSincePrompt = getDaysSincePrompt() ?: return false
        val hasNotificationsEnabled = notificationRepository.arePromotionalNotificationsEnabled()
        val hasDaysSincePromptPassed = daysSincePrompt >= 90
        return !hasNotificationsEnabled && hasDaysSincePromptPassed
    }

    companion object {
        private const val REQUEST_CODE_NOTIFICATION_SETTINGS = 102
    }
}
