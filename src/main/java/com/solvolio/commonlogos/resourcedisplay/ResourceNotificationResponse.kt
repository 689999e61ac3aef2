/*
 * Pairs a resource id and version with a user's response and its time.
 */
package com.solvolio.commonlogos.resourcedisplay

data class ResourceNotificationResponse(
    val resourceId: String,
    val version: String,
    val response: UserResponse,
    val responseTime: Long,
)
