package com.solvolio.data.notifications

import android.app.Notification
import android.app.NotificationManager
import android.util.Log
import com.solvolio.data.network.mobileapi.models.StoreProductDto
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.StoreConfiguration
import com.solvolio.data.store.StoreLinkValidator
import com.solvolio.data.xamarin.notificationapi.client.NotificationApi
import com.solvolio.data.xamarin.notificationapi.models.GetNotificationsRequestDto
import com.solvolio.data.xamarin.notificationapi.models.GetPushNotificationRequestDto
import com.solvolio.data.xamarin.notificationapi.models.MarkAsPushedRequestDto
import com.solvolio.data.xamarin.notificationapi.models.MarkAsReadRequestDto
import com.solvolio.data.xamarin.notificationapi.models.NotificationDto
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Notifications come from the notification API for the configured storefront. A notification whose
 * link fails the store link check is never shown, and its product, when it names one, is looked up
 * in the app store.
 */
class NotificationRepo(
    private val notificationApi: NotificationApi,
    private val storeConfiguration: StoreConfiguration,
    private val notificationManager: NotificationManager,
    private val notificationConfiguration: NotificationConfiguration,
    private val appStoreRepository: AppStoreRepository?,
    private val moshi: Moshi,
    private val storeLinkValidator: StoreLinkValidator,
) : NotificationRepository {

    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _unreadCount = MutableStateFlow(0)
    private var realUnreadCount = 0
    private var fakeUnreadCount: Int? = null

    override val unreadCount: StateFlow<Int> = _unreadCount

    override fun getPromotionalChannelId(): String = notificationConfiguration.promotionalChannel.id

    override fun getReadingPlanChannelId(): String = notificationConfiguration.readingPlanNotificationChannel.id

    override suspend fun getNotifications(): Result<List<NotificationModel>> =
        notificationApi.getNotifications(GetNotificationsRequestDto(storeConfiguration.storeFront))
            .map { response ->
                val valid = response.notifications.map { it to decodeProduct(it.encodedProduct) }
                    .filter { (dto, product) -> storeLinkValidator.isValid(dto.linkUrl, product) }
                val products = valid.mapNotNull { it.second }
                val details = if (products.isEmpty()) null
                    else appStoreRepository?.getProductDetails(products)?.associateBy { it.id }
                valid.map { (dto, product) -> dto.toModel(product?.productID?.let { details?.get(it) }) }
            }
            .onSuccess { notifications -> setRealUnreadCount(notifications.count { !it.isRead }) }

    override suspend fun getPushNotification(): Result<NotificationDto?> =
        notificationApi.getPushNotification(GetPushNotificationRequestDto(storeConfiguration.storeFront))
            .map { response ->
                response.notification?.takeIf {
                    storeLinkValidator.isValid(it.linkUrl, decodeProduct(it.encodedProduct))
                }
            }

    override fun isReadingPlanChannelBlocked(): Boolean = isChannelBlocked(getReadingPlanChannelId())

    override fun areReadingPlanNotificationsEnabled(): Boolean =
        areNotificationsEnabled() && !isReadingPlanChannelBlocked()

    override fun arePromotionalNotificationsEnabled(): Boolean =
        areNotificationsEnabled() && !isChannelBlocked(getPromotionalChannelId())

    override fun areNotificationsEnabled(): Boolean = notificationManager.areNotificationsEnabled()

    override fun createPromotionalChannel() {
        notificationManager.createNotificationChannel(notificationConfiguration.promotionalChannel)
    }

    override fun createReadingPlanChannel() {
        notificationManager.createNotificationChannel(notificationConfiguration.readingPlanNotificationChannel)
    }

    override fun refreshUnreadCount() {
        coroutineScope.launch { getNotifications() }
    }

    override suspend fun markAsRead(ids: List<String>) {
        notificationApi.markAsRead(MarkAsReadRequestDto(ids))
            .onSuccess { getNotifications() }
            .onFailure { Log.w(TAG, "Unable to mark notifications as read.", it) }
    }

    override suspend fun markAsPushed(id: String) {
        notificationApi.markAsPushed(MarkAsPushedRequestDto(id))
            .onFailure { Log.w(TAG, "Unable to mark notification $id as pushed.", it) }
    }

    override fun notify(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }

    override fun setFakeUnreadCount(count: Int) {
        fakeUnreadCount = count
        _unreadCount.value = count
    }

    override fun clearFakeUnreadCount() {
        fakeUnreadCount = null
        _unreadCount.value = realUnreadCount
    }

    private fun setRealUnreadCount(count: Int) {
        realUnreadCount = count
        _unreadCount.value = fakeUnreadCount ?: count
    }

    /**
     * A channel not yet created counts as not blocked.
     */
    private fun isChannelBlocked(channelId: String): Boolean =
        notificationManager.getNotificationChannel(channelId)?.importance == NotificationManager.IMPORTANCE_NONE

    /**
     * The encoded product is a store product as JSON. Unreadable JSON counts as no product.
     */
    private fun decodeProduct(encodedProduct: String?): StoreProductDto? = encodedProduct?.let {
        try {
            moshi.adapter(StoreProductDto::class.java).fromJson(it)
        } catch (e: Exception) {
            Log.e("Moshi", "Error converting $it: $e")
            null
        }
    }

    companion object {
        private val TAG = NotificationRepo::class.java.simpleName
    }
}
