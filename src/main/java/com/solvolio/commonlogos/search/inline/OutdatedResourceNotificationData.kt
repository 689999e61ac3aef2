/*
 * Holds the resource id for the notice that offers an update download.
 */
package com.solvolio.commonlogos.search.inline

import kotlinx.parcelize.Parcelize

@Parcelize
data class OutdatedResourceNotificationData(
    val resourceId: String
) : InlineSearchNotificationData
