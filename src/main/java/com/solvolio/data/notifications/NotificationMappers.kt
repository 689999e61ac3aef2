/*
 * Maps a NotificationDto from the notification API to NotificationModel, attaching an already
 * resolved product.
 */
package com.solvolio.data.notifications

import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.xamarin.notificationapi.models.NotificationDto
import java.time.OffsetDateTime

fun NotificationDto.toModel(product: InAppProduct.Product?): NotificationModel {
    // startDate must be ISO-8601 with an offset, or OffsetDateTime.parse throws
    // DateTimeParseException. toLocalDate keeps the date in that offset rather than converting to
    // the device zone.
    return NotificationModel(
        id = id,
        title = title,
        description = description,
        linkUrl = linkUrl,
        startDate = OffsetDateTime.parse(startDate).toLocalDate(),
        isRead = isRead,
        thumbnailUrl = thumbnailUrl,
        product = product,
    )
}
