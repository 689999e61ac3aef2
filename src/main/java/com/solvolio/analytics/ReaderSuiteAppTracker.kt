/*
 * Sends each tracked event to Firebase Analytics, to the crash log through CrashUtility, and to
 * Amplitude through ampli. The constructor reads the stored feedback level once. NONE turns
 * sending off, and ANONYMOUS withholds the user id. Most public methods then check these flags.
 * Before sending, event names are normalised: the category prefix is removed from the action,
 * spaces become underscores and text is lowercased. Names are also cut to each system's length
 * limit.
 */
package com.solvolio.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.annotation.Keep
import com.amplitude.android.Configuration
import com.amplitude.android.DefaultTrackingOptions
import com.amplitude.core.events.Revenue
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.app.AppStartupTrace
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.tracking.AnalyticsTracker
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.Identify
import com.solvolio.data.tracking.ampli.LoadClientOptions
import com.solvolio.data.tracking.ampli.LoadOptions
import com.solvolio.data.tracking.models.FeedbackLevel
import com.solvolio.utility.TimeUtility
import com.solvolio.utility.android.CrashUtility
import java.util.HashMap
import java.util.Locale

class ReaderSuiteAppTracker(appContext: Context) : AnalyticsTracker {
    private val firebaseAnalytics: FirebaseAnalytics
    /**
     * False only for feedback level NONE. It is read once in init, so this instance never sees a
     * later change to the preference.
     */
    private val isEnabled: Boolean
    /**
     * True only for ANONYMOUS. It keeps the user id away from both Firebase and Amplitude in
     * setSignedIn.
     */
    private val anonymous: Boolean

    init {
        // Firebase starts a new session after one hour of inactivity.
        val sessionLengthInMillis = TimeUtility.hoursToMilliseconds(1)

        firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
        firebaseAnalytics.setSessionTimeoutDuration(sessionLengthInMillis)

        val amplitudeAnalyticsKey = LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext()).amplitudeAnalyticsKey
        val feedbackLevel = CommonLogosServices.getPreferencesManager().feedbackLevel
        isEnabled = FeedbackLevel.NONE != feedbackLevel
        anonymous = FeedbackLevel.ANONYMOUS == feedbackLevel

        // Firebase collection follows the same flag, so level NONE also stops Firebase's own
        // collection.
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)

        // Load amplitude
        val enableAmplitude = isEnabled && amplitudeAnalyticsKey != null
        val config =
            Configuration(amplitudeAnalyticsKey, appContext, autocapture = DefaultTrackingOptions.NONE)

        // ampli is loaded in every case. disabled is set when tracking is off or no Amplitude key
        // is configured.
        ampli.load(
            context = appContext,
            options = LoadOptions(
                disabled = enableAmplitude.not(),
                client = LoadClientOptions(key = amplitudeAnalyticsKey, configuration = config)
            )
        )
    }

    override fun startupCompleted(resourceDisplayClassName: String) {
        AppStartupTrace.checkFirstResourceDisplayValidForTracing(resourceDisplayClassName)
        AppStartupTrace.ready()
    }

    override fun sendEvent(
        category: String,
        action: String,
        value: Long?,
        label: String?,
        customDimensions: Map<String, String>?
    ) {
        // When disabled, none of the three destinations receives anything.
        if (!isEnabled) {
            return
        }

        // remove the category from the action if it has it
        val actionFormatted = if (action.startsWith(category)) {
            // For example, category "Reader" with action "Reader Open" gives "Open". The match is
            // case-sensitive, and the trim drops every leading or trailing char up to a space,
            // including control chars.
            action.substring(category.length).trim { it <= ' ' }
        } else {
            action
        }

        val params = Bundle()
        // Sanitising turns " - " and spaces into underscores and lowercases the result. A null
        // becomes an empty string.
        val categoryToLog = sanitizeStringForFirebase(category)
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryToLog)
        if (value != null) {
            params.putLong(FirebaseAnalytics.Param.VALUE, value)
        }
        label?.let {
            val labelToLog = sanitizeStringForFirebase(label)
            params.putString("label", labelToLog)
        }
        customDimensions?.forEach { (key, value) ->
            val keyToLog = sanitizeStringForFirebase(key)
            // Only the keys are sanitised; the values go to Firebase unchanged.
            params.putString(keyToLog, value)
        }

        // For example, category "Reader Settings" with action "Font Size" gives
        // "reader_settings_font_size", which is then cut to 32 characters if longer.
        val eventToLog = categoryToLog + "_" + sanitizeStringForFirebase(actionFormatted)
        validateAndSendFirebaseEvent(eventToLog, params)
        // The crash log gets the same shortened name, with the Bundle as text.
        validateAndSendCrashlyticsMessage(eventToLog, params)

        // Amplitude receives the unsanitised category and action. The value is sent as a string,
        // and custom dimensions are added last, so a "value" or "label" key among them overwrites
        // those entries.
        val ampliProperties = HashMap<String, Any>()
        value?.let { ampliProperties["value"] = it.toString() }
        label?.let { ampliProperties["label"] = it }
        customDimensions?.let { ampliProperties.putAll(it) }

        validateAndSendAmplitudeEvent(category, actionFormatted, ampliProperties)
    }

    @Keep
    fun sendView(viewString: String) {
        sendView(viewString, null)
    }

    override fun sendView(viewString: String, id: String?) {
        if (!isEnabled) {
            return
        }

        // There is no separator, so "/library/home" becomes "screen_library_home". Screen views go
        // only to Firebase.
        val eventToLog = "screen" + sanitizePageForFirebase(viewString)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen")
        params.putString("id", id)
        validateAndSendFirebaseEvent(eventToLog, params)
    }

    override fun sendEvent(category: String, action: String, value: Long?, label: String?) {
        sendEvent(category, action, value, label, null)
    }

    override fun sendEvent(category: String, action: String, customDimensions: Map<String, String>?) {
        sendEvent(category, action, null, null, customDimensions)
    }

    override fun setSignedIn(signedIn: Boolean, userId: String?) {
        if (!isEnabled) {
            return
        }

        // The Authenticated property is set even when anonymous; only the user id is withheld.
        firebaseAnalytics.setUserProperty("Authenticated", signedIn.toString())
        if (!anonymous) {
            firebaseAnalytics.setUserId(userId)
        }

        ampli.identify(userId = if (anonymous) null else userId, properties = Identify(auth = signedIn))
    }

    override fun setFirebaseUserProperties(userProperties: Map<String, String>?) {
        // There is no enabled check here, but each call below checks it. Entries with null values
        // are skipped.
        userProperties?.forEach { property ->
            if (property.value != null) {
                setFirebaseUserProperty(property.key, property.value)
            }
        }
    }

    override fun setFirebaseUserProperty(name: String, value: String) {
        if (!isEnabled) {
            return
        }

        // Spaces are stripped from the property name; the value is passed as is.
        firebaseAnalytics.setUserProperty(name.replace(" ", ""), value)
    }

    override fun sendRevenue(productId: String, price: Double) {
        val revenue: Revenue = com.amplitude.android.events.Revenue().apply {
            this.productId = productId
            this.price = price
        }
        // Revenue goes only to Amplitude, and only when the ampli client exists.
        ampli.client?.revenue(revenue)
    }

    /**
     * Names longer than the limit are logged as errors and cut, so a 40-character name keeps its
     * first 32 characters.
     */
    private fun shortenLongEvent(event: String, maximumLength: Int, analyticsSystem: String): String {
        if (event.length > maximumLength) {
            Log.e(
                TAG,
                "Event $event is longer than $analyticsSystem max length of $maximumLength"
            )
            return event.substring(0, maximumLength)
        }
        return event
    }

    private fun validateAndSendCrashlyticsMessage(event: String, params: Bundle) {
        // This uses the same 32-character limit as Firebase, so both logs carry the same name.
        val validEvent = shortenLongEvent(event, 32, "Firebase")
        CrashUtility.logMessage(
            Log.INFO, validEvent, params.toString()
        )
    }

    private fun validateAndSendFirebaseEvent(event: String, params: Bundle) {
        Log.d(TAG, "$event Params:$params")
        val validEvent = shortenLongEvent(event, 32, "Firebase")
        firebaseAnalytics.logEvent(validEvent, params)
    }

    private fun validateAndSendAmplitudeEvent(category: String, action: String, params: Map<String, Any?>) {
        Log.d(TAG, "$category - $action Params:$params")
        // The Amplitude event type has the form "category - action", capped at 1024 characters.
        val validEvent = shortenLongEvent("$category - $action", 1024, "Amplitude")
        ampli.client?.track(eventType = validEvent, eventProperties = params)
    }

    companion object {
        private const val TAG = "ReaderSuiteAppTracker"

        private fun sanitizePageForFirebase(page: String?): String = page?.replace('/', '_') ?: ""

        @OptIn(ExperimentalStdlibApi::class)
        private fun sanitizeStringForFirebase(event: String?): String {
            return event
                ?.replace(" - ", "_")
                ?.replace(' ', '_')
                ?.lowercase(Locale.getDefault())
                ?: ""
        }
    }
}
