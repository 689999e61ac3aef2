/*
 * Wraps a list of notification responses as a single value.
 */
package com.solvolio.commonlogos.resourcedisplay

data class ResourceNotificationResponses(
    val responseList: List<ResourceNotificationResponse>
)
