package com.solvolio.resourcedisplay

import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this type through ResourceNotificationResponseJsonAdapter; every property
 * is required.
 */
@JsonClass(generateAdapter = true)
data class ResourceNotificationResponse(
    /**
     * The id of the resource
     */
    val resourceId: String,
    /**
     * The resource version value which contained the notification
     */
    val version: String,
    /**
     * The user response
     */
    val response: UserResponse,
    /**
     * The time it took to take action on the alert
     */
    val responseTime: Long
)
