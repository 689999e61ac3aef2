/*
 * Notification as shown in the app, with startDate cut to a date and an optional resolved product.
 */
package com.solvolio.data.notifications

import com.solvolio.data.store.models.InAppProduct
import java.time.LocalDate

data class NotificationModel(
    val id: String,
    val title: String,
    val description: String?,
    val linkUrl: String,
    val startDate: LocalDate,
    val isRead: Boolean,
    val thumbnailUrl: String?,
    val product: InAppProduct.Product?,
)
