/*
 * Wraps the stored list of update-alert responses as one JSON object.
 */
package com.solvolio.resourcedisplay

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceNotificationResponses(val responseList: List<ResourceNotificationResponse>)
