/*
 * Platform hooks the notification code needs from the app: the small icon resource, the
 * PendingIntent opened on tap, and async lookup of an encoded product.
 */
package com.solvolio.data.notifications

import android.app.PendingIntent
import android.content.Context
import com.solvolio.data.store.models.InAppProduct
import java.util.concurrent.CompletableFuture

interface NotificationData {
    val smallIcon: Int
    fun getPendingIntent(context: Context, id: String, linkUrl: String, encodedProduct: String?): PendingIntent

    fun getProductAsync(encodedProduct: String?): CompletableFuture<InAppProduct.Product?>

    /**
     * The empty companion exists so other code can declare extension members on
     * NotificationData.Companion.
     */
    companion object
}
