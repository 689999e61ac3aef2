/*
 * Drives a dashboard web view and implements DashboardInteropHandler. It tracks whether the page
 * is loading, exposes the unread notification count, and routes links and AI assistant messages.
 * findBanner fetches the app banner and keeps it, so handleUrl can later open that banner's
 * product in-app. A link matching the dashboard upsell's first marketing info opens the
 * subscription screen instead. Loading starts true, turns false on onInteropReady, and turns true
 * again when the web view reloads or a device sync changes.
 */
package com.solvolio.commonlogos.dashboard

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.core.utility.file.UriUtility
import com.solvolio.data.dashboard.DashboardRepository
import com.solvolio.data.dashboard.models.AppBanner
import com.solvolio.data.dashboard.models.GetAppBannerResponseDto
import com.solvolio.data.notifications.NotificationRepository
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.models.toModel
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp
import com.solvolio.data.tracking.ampli.StorefrontShowSubscription
import com.solvolio.store.product.ProductDetailScreen
import com.solvolio.store.product.ProductDetailTelemetry
import com.solvolio.store.subscription.SubscriptionScreen
import com.solvolio.utility.navigation.AiAssistantAppCommand
import com.solvolio.utility.navigation.ScreenNavigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class DashboardViewModel(
    private val screenNavigator: ScreenNavigator,
    private val dashboardRepository: DashboardRepository,
    private val logosStoreRepository: LogosStoreRepository,
    private val notificationRepository: NotificationRepository,
    private val aiAssistantAppCommandFactory: AiAssistantAppCommand.Factory,
) : ViewModel(),
    DashboardInteropHandler {

    /**
     * Starts true so the dashboard counts as loading until onInteropReady first reports the page
     * ready.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading
    val unreadNotificationCount: StateFlow<Int>
        get() = notificationRepository.unreadCount

    /**
     * Set only by findBanner, and null until it runs. While null, handleUrl skips the banner
     * check.
     */
    private var appBanner: AppBanner? = null

    override fun handleUrl(url: String): Boolean {
        // If this was the product from the banner then handle by opening the product in an in-app view
        val bannerProduct = appBanner?.product
        // Plain string equality, so a link that differs from linkUrl in any character is not
        // treated as the banner link. A banner without a product is also skipped.
        if (appBanner?.linkUrl == url && bannerProduct != null) {
            screenNavigator.navigate(
                ProductDetailScreen(
                    product = bannerProduct,
                    telemetry = ProductDetailTelemetry.standalone(StorefrontOpenPdp.Source.DASHBOARD),
                ),
            )
            return true
        }

        // If the url matches the dashboard upsell then handle that
        // by opening the subscription page instead
        val upsellMessage = logosStoreRepository.dashboardUpsellMessage.value
        // Only the first marketing info's URL is matched, but the whole mapped list is passed to
        // the subscription screen.
        val marketingInfos = upsellMessage?.marketingInfos?.map { it.toModel() }
        val marketingInfo = marketingInfos?.firstOrNull()
        val marketingUrl = marketingInfo?.marketingURL?.let { Uri.parse(it) }
        // Compared through UriUtility.isSameResource rather than string equality, unlike the
        // banner check above.
        if (marketingUrl != null &&
            with(UriUtility) { marketingUrl.isSameResource(Uri.parse(url)) }
        ) {
            screenNavigator.navigate(
                SubscriptionScreen(
                    source = StorefrontShowSubscription.Source.DASHBOARD,
                    marketingInfos = marketingInfos,
                ),
            )
            return true
        }

        // The link was not recognised here
        return false
    }

    override fun onInteropReady() {
        _isLoading.value = false
    }

    fun onWebViewReloading() {
        _isLoading.value = true
    }

    /** A device sync reloads the page, so it counts as loading again until the page is ready. */
    fun onDeviceSyncChanged() {
        onWebViewReloading()
    }

    override fun sendAiAssistantMessage(message: String) {
        viewModelScope.launch {
            // Leaves the current screen before the assistant command is created and run, all
            // inside the same coroutine.
            screenNavigator.goBack()

            val source = "Dashboard"
            val launchQuery = AiAssistantPanelArguments(
                initialMessage = message,
                source = source,
            )
            aiAssistantAppCommandFactory.create(launchQuery).execute()
        }
    }

    override suspend fun findBanner(): Result<GetAppBannerResponseDto> {
        val result = dashboardRepository.getAppBanner()
        // Replaces the remembered banner on every call and clears it to null when the fetch fails
        // or the response has no banner.
        appBanner = result.getOrNull()?.banner
        return result
    }

    override fun closeBanner(id: String) {
        // The dismissal is launched without being awaited. appBanner is not cleared, so handleUrl
        // still matches the dismissed banner's link until findBanner runs again.
        viewModelScope.launch { dashboardRepository.dismissBanner(id) }
    }
}
