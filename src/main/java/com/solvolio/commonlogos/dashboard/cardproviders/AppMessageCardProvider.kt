/*
 * Supplies app message cards from the dashboard repository to the homepage and turns taps on their
 * links into navigation. One cached request result, held in deferredAppMessages, is shared by
 * getCards, getToggleableFeeds and handleUrl. The suspend entry points fill that cache through
 * getAppMessages. The feed id used for the on/off preference comes from the last message, so with
 * no messages there are no cards and no toggleable feed. handleUrl only reads the cache and never
 * starts a request.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import android.content.Context
import android.net.Uri
import android.util.Log
import com.solvolio.commonlogos.CommonUrlOptions
import com.solvolio.commonlogos.CommonUrlUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.dashboard.DashboardRepository
import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.AppMessageCard
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.HomePageFeed
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.utility.navigation.ScreenNavigator
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.EnumSet

/**
 * Provider for webcomponent app message cards delivered via the homepage feed.
 */
class AppMessageCardProvider(
    private val coroutineScope: CoroutineScope,
    private val dashboardRepository: DashboardRepository,
    private val dashboardPreferences: IDashboardPreferences,
    private val notificationPromptLauncher: NotificationPromptLauncher,
    private val screenNavigator: ScreenNavigator,
) : IDashboardCardProvider {

    /**
     * Builds a provider bound to a caller-supplied scope, in which tap handling later launches its
     * coroutine.
     */
    interface Factory {
        fun create(coroutineScope: CoroutineScope): AppMessageCardProvider
    }

    companion object {
        private val TAG = AppMessageCardProvider::class.java.simpleName
    }

    override val kind = CardKind.appMessage

    override suspend fun getCards(
        forceEnableAllExploreFeeds: Boolean
    ): List<DashboardCard> {
        // This may await the network; the getAppMessages call below then reuses the stored result
        // rather than requesting again.
        val feedPersistenceId = getFeedPersistenceId() ?: return emptyList()
        // The forced flag bypasses the stored per-feed preference entirely.
        return if (forceEnableAllExploreFeeds || dashboardPreferences.isFeedEnabled(feedPersistenceId)) {
            getAppMessages()
        } else {
            Log.i(TAG, "Skipping app message cards due to feed preference.")
            emptyList()
        }
    }

    override suspend fun getToggleableFeeds(
        forceEnableAllExploreFeeds: Boolean
    ): List<HomePageFeed> {
        // At most one feed is exposed, and its id matches the one getCards checks.
        return getFeedPersistenceId()?.let { feedPersistenceId ->
            listOf(
                HomePageFeed(
                    id = feedPersistenceId,
                    title = ApplicationUtility.getApplicationContext().resources.getString(R.string.app_messages_title),
                    telemetryId = "My Logos Messages",
                    enabled = dashboardPreferences.isFeedEnabled(
                        feedId = feedPersistenceId,
                        forceEnableAllExploreFeeds = forceEnableAllExploreFeeds
                    )
                )
            )
        } ?: emptyList()
    }

    override fun handleUrl(url: String, context: Context): Boolean {
        val deferredAppMessages = this.deferredAppMessages
        // The isCompleted check guards getCompleted, which throws on a deferred that has not
        // finished.
        if (deferredAppMessages != null && deferredAppMessages.isCompleted) {
            val appMessage =
                deferredAppMessages.getCompleted().getOrNull()?.find { card -> card.linkUrl == url }
            if (appMessage != null) {
                // Navigation runs later in coroutineScope, but true is returned at once, claiming
                // the URL as handled.
                showNotificationPromptIfNeeded {
                    val product = appMessage.product
                    // Cards carrying a product open the product page; others open the URL in the
                    // popover browser.
                    if (product != null) {
                        screenNavigator.navigate(
                            ProductDetailScreen(
                                product,
                                ProductDetailTelemetry.standalone(StorefrontOpenPdp.Source.DASHBOARD),
                            )
                        )
                    } else {
                        CommonUrlUtility.handleUri(
                            Uri.parse(url),
                            context,
                            EnumSet.of(CommonUrlOptions.OPEN_IN_POPOVER_BROWSER)
                        )
                    }
                }
                return true
            }
        }
        return false
    }

    private fun showNotificationPromptIfNeeded(onResult: () -> Unit) {
        coroutineScope.launch {
            // When the launcher reports true, running onResult is left to it, since it was handed
            // the callback; otherwise navigation proceeds right away.
            if (!notificationPromptLauncher.tryShowOnInteraction(onResult)) {
                onResult()
            }
        }
    }

    override fun registerHandlers() {}

    /**
     * Stays null until the first suspend call; it is replaced only when the prior result is a
     * failure.
     */
    private var deferredAppMessages: Deferred<Result<List<AppMessageCard>>>? = null

    private suspend fun getFeedPersistenceId(): String? {
        // A last message with id 42 gives "blogPost:42"; a newer last message gives a different id
        // to look up.
        return getAppMessages().lastOrNull()?.let { "blogPost:${it.id}" }
    }

    // Reuses the pending or successful request; starts a new one if none exists or the last one failed.
    private suspend fun getAppMessages() = coroutineScope {
        // Awaiting first makes a caller wait on a pending request instead of starting a duplicate;
        // isFailure is null when no request exists yet.
        deferredAppMessages?.await()?.isFailure.let {
            if (deferredAppMessages == null || it == true) {
                // The async is a child of this coroutineScope, so the call does not return before
                // the request finishes.
                deferredAppMessages = async {
                    dashboardRepository.getAppMessages()
                }
            }
        }
        // A failed result reads as an empty list, and the next call retries.
        deferredAppMessages?.await()?.getOrNull() ?: emptyList()
    }
}
