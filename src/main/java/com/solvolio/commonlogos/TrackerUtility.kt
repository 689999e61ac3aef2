package com.solvolio.commonlogos

import android.content.Context
import androidx.preference.PreferenceManager
import com.solvolio.data.tracking.AnalyticsTracker
import com.solvolio.data.tracking.ampli.Identify
import com.solvolio.data.xamarin.mobilereaderapi.models.ApplicationFamily
import com.solvolio.data.xamarin.mobilereaderapi.models.GetOwnershipRequestDto
import com.solvolio.utility.analytics.toAmpli
import com.solvolio.utility.injection.CommonLogosServices
import dagger.hilt.android.EntryPointAccessors

/**
 * Static access to the app's analytics for code without an injected tracker. [init] must run once
 * the application exists; every other call forwards to the application's [AnalyticsTracker].
 */
object TrackerUtility {

    private lateinit var applicationContext: Context

    private val services: CommonLogosServices
        get() = EntryPointAccessors.fromApplication(applicationContext, CommonLogosServices::class.java)

    private val tracker: AnalyticsTracker
        get() = services.analyticsTracker()

    @JvmStatic
    fun init(context: Context) {
        applicationContext = context.applicationContext
    }

    @JvmStatic
    fun sendEvent(category: String, action: String) {
        tracker.sendEvent(category, action, null)
    }

    /**
     * Sends the event with one custom dimension, e.g. ("Library", "Open Resource", "resourceId", id).
     */
    @JvmStatic
    fun sendEvent(category: String, action: String, key: String, value: String?) {
        tracker.sendEvent(category, action, mapOf(key to value))
    }

    @JvmStatic
    fun sendEventWithMap(category: String, action: String, hashMap: Map<String, Any?>) {
        tracker.sendEvent(category, action, hashMap)
    }

    @JvmStatic
    fun sendEventWithMap(action: String, hashMap: Map<String, Any?>) {
        tracker.sendEvent(action, hashMap)
    }

    /**
     * Sends the event the first time it happens on this install; later calls do nothing.
     */
    @JvmStatic
    fun sendEventOnce(category: String, action: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val key = "$SENT_ONCE_KEY_PREFIX$category/$action"
        if (!preferences.getBoolean(key, false)) {
            preferences.edit().putBoolean(key, true).apply()
            sendEvent(category, action)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun sendView(page: String, id: String? = null) {
        tracker.sendView(page, id)
    }

    @JvmStatic
    fun setSignedIn(signedIn: Boolean, userId: String?) {
        tracker.setSignedIn(signedIn, userId)
    }

    @JvmStatic
    fun setUserProperty(name: String, value: String) {
        tracker.setFirebaseUserProperty(name, value)
    }

    @JvmStatic
    fun setFirebaseUserProperties(userProperties: Map<String, String?>) {
        tracker.setFirebaseUserProperties(userProperties)
    }

    /**
     * Identifies the user by the feature and library versions they own. A failed lookup sends
     * nothing.
     */
    suspend fun trackOwnership() {
        val ownership = services.mobileReaderApi()
            .getOwnership(GetOwnershipRequestDto(applicationFamily = ApplicationFamily.Logos))
            .getOrNull()
            ?: return
        tracker.identify(
            event = Identify(
                featureVersion = ownership.featureVersion,
                libraryVersion = ownership.libraryVersion
            )
        )
    }

    suspend fun trackDisplayMode(appMode: AppMode) {
        tracker.identify(event = Identify(displayMode = appMode.toAmpli()))
    }

    private const val SENT_ONCE_KEY_PREFIX = "TrackerUtility.SentOnce/"
}
