package com.solvolio.data.tracking

import com.solvolio.data.tracking.ampli.Identify

/**
 * The goal of this class is to provide an interface for Firebase and Amplitude Events.
 */

interface AnalyticsTracker {
    fun sendEvent(category: String, action: String, customDimensions: Map<String, Any?>?)

    fun sendEvent(action: String, customDimensions: Map<String, Any?>?)

    fun sendEvent(category: String, action: String, value: Long?, label: String?)

    /**
     * The fullest overload: category, value, label and dimensions are all optional.
     */
    fun sendEvent(category: String?, action: String, value: Long?, label: String?, customDimensions: Map<String, Any?>?)

    fun sendView(viewString: String, id: String?)

    /**
     * For the purpose of sending events with less impact on the user's telemetry session.
     */
    fun sendPassiveEvent(category: String, action: String, customDimensions: Map<String, Any?>?)

    fun sendPassiveEvent(action: String, customDimensions: Map<String, Any?>?)

    fun setSignedIn(signedIn: Boolean, userId: String?)

    /**
     * Both arguments default to null, so callers may pass only the user id or only the event.
     */
    fun identify(userId: String? = null, event: Identify? = null)

    fun setFirebaseUserProperties(userProperties: Map<String, String?>?)

    fun setFirebaseUserProperty(name: String, value: String)

    fun sendRevenue(productId: String, price: Double)

    fun saveDelayIfNecessary()

    fun restartDelayIfNecessary()
}
