/*
 * Supplies the app side of the notification data contract: the small icon, a PendingIntent that
 * opens MainActivity with the notification's id, link and encoded product as extras, and product
 * lookup. getProductAsync starts a coroutine on the class's MainScope and returns it as a
 * CompletableFuture. That coroutine decodes the product JSON with Moshi and then asks the app
 * store repository for the product's details.
 */
package com.solvolio.commonlogos.notification

import android.app.PendingIntent
import android.content.Context
import android.util.Log
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.data.network.mobileapi.models.StoreProductDto
import com.solvolio.data.notifications.NotificationData
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.models.InAppProduct.Product
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.future.future
import java.util.concurrent.CompletableFuture
import javax.inject.Inject

/**
 * Implementation of the common logos NotificationData module
 */
class NotificationDataImpl @Inject constructor(
    private val moshi: Moshi,
    private val appStoreRepository: AppStoreRepository?,
) : NotificationData {

    /**
     * Resource id of the drawable shown as the notification's status-bar icon.
     */
    override val smallIcon: Int
        get() = R.drawable.ic_app_notification

    override fun getPendingIntent(
        context: Context,
        id: String,
        linkUrl: String,
        encodedProduct: String?,
    ): PendingIntent =
        MainActivity.newIntent(context)
            .putExtra("id", id)
            .putExtra("notification_url", linkUrl)
            .putExtra("encoded_product", encodedProduct)
            .let {
                // The request code is derived from the id, link and product, so each distinct
                // notification keeps its own PendingIntent; FLAG_UPDATE_CURRENT refreshes the
                // extras of a matching one. FLAG_IMMUTABLE is required on Android 12 and later.
                PendingIntent.getActivity(
                    context,
                    listOf(id, linkUrl, encodedProduct).hashCode(),
                    it,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

    /**
     * Returns null in three cases: encodedProduct is null, the JSON fails to parse, or
     * appStoreRepository is null. Otherwise it looks up details for a one-element list and returns
     * the first result, or null if the list comes back empty.
     */
    private suspend fun getProduct(encodedProduct: String?): Product? {
        val storeProductDto =
            encodedProduct?.let {
                val adapter = moshi.adapter(StoreProductDto::class.java)
                // Parse errors are logged and turned into null rather than thrown, so a bad
                // payload only drops the product.
                try {
                    adapter.fromJson(it)
                } catch (e: Exception) {
                    Log.e("Moshi", "Error converting $it: $e")
                    null
                }
            } ?: return null

        return appStoreRepository
            ?.getProductDetails(listOf(storeProductDto))
            ?.firstOrNull()
    }

    /**
     * Exposes the suspend lookup to callers that expect a CompletableFuture. The future completes
     * with the looked-up product, or with null for a missing, unparsable or unknown product.
     */
    override fun getProductAsync(encodedProduct: String?): CompletableFuture<Product?> =
        coroutineScope.future { getProduct(encodedProduct) }

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failed lookup does not
     * cancel others started from this scope.
     */
    private val coroutineScope: CoroutineScope = MainScope()
}
