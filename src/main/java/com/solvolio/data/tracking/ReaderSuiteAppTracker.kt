/*
 * Forwards app analytics to Firebase Analytics, to the crash report log and to Amplitude through
 * the shared ampli wrapper, and does nothing when the feedback level is NONE. The constructor
 * registers with the process lifecycle and sets up Firebase at once. Amplitude is loaded only on
 * the first process onStart, so identify calls made before then are queued in
 * pendingIdentifyEvents and replayed after loading. Each event follows one path: the category is
 * stripped from the front of the action, then Firebase gets a sanitized lowercase name and a
 * Bundle. The crash log gets that Bundle as text, and Amplitude gets a "category - action" name
 * with the raw dimensions.
 */
package com.solvolio.data.tracking

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.amplitude.android.AutocaptureOption
import com.amplitude.android.Configuration
import com.amplitude.android.events.EventOptions
import com.amplitude.android.events.Revenue
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.tracking.ampli.Ampli
import com.solvolio.data.tracking.ampli.Identify
import com.solvolio.data.tracking.ampli.LoadClientOptions
import com.solvolio.data.tracking.ampli.LoadOptions
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.tracking.models.FeedbackLevel
import com.solvolio.data.tracking.plugins.DelaySendAmplitudePlugin
import com.solvolio.data.tracking.plugins.OurAmplitudePlugin

import java.util.Locale

class ReaderSuiteAppTracker(
  private val appContext: Context,
  private val delaySendAmplitudePluginFactory: DelaySendAmplitudePlugin.Factory,
  private val productConfiguration: ISharedProductConfiguration,
  feedbackLevel: FeedbackLevel,
  private val crashReportManager: CrashReportManager
) : AnalyticsTracker, DefaultLifecycleObserver {

  companion object {
    private const val TAG = "ReaderSuiteAppTracker"
    /**
     * Firebase event names longer than this are cut by shortenLongEvent.
     */
    private const val MAX_FIREBASE_EVENT_NAME_LENGTH = 32
    private const val MAX_AMPLITUDE_EVENT_NAME_LENGTH = 1024
    /**
     * In seconds; multiplied to 1,800,000 ms (30 minutes) as Amplitude's minimum time between
     * sessions.
     */
    private val MIN_SESSION_TIME_SECONDS = 1800

    /**
     * Turns a view path into part of a Firebase event name, e.g. "home/settings" becomes
     * "home_settings"; null gives an empty string.
     */
    private fun sanitizePageForFirebase(page: String?): String {
      return page?.replace('/', '_') ?: ""
    }

    /**
     * Example: "Reader - Open File" becomes "Reader_Open File", then "Reader_Open_File", then
     * "reader_open_file". Null gives an empty string, so with no category the Firebase name starts
     * with "_". Lowercasing uses the device default locale.
     */
    private fun sanitizeStringForFirebase(event: String?): String {
      return event?.replace(" - ", "_")?.replace(' ', '_')?.lowercase(Locale.getDefault())
        ?: ""
    }
  }

  private val firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

  /**
   * Set once Amplitude is loaded; until then saveDelayIfNecessary and restartDelayIfNecessary do
   * nothing.
   */
  private var delaySendAmplitudePlugin: DelaySendAmplitudePlugin? = null

  private data class IdentifyEvent(
    val userId: String?,
    val event: Identify?
  )

  /**
   * Identify calls received before Amplitude is loaded, replayed in arrival order by
   * initializeAmplitude.
   */
  private val pendingIdentifyEvents: MutableList<IdentifyEvent> = ArrayList()

  /**
   * False only for FeedbackLevel.NONE; the sending methods check it first and return without doing
   * anything.
   */
  private val isEnabled: Boolean = feedbackLevel != FeedbackLevel.NONE

  /**
   * ANONYMOUS still tracks events but keeps the user id away from Firebase and Amplitude.
   */
  private val anonymous: Boolean = feedbackLevel == FeedbackLevel.ANONYMOUS

  init {
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    // One hour in milliseconds.
    val sessionTimeoutMs = 3_600_000L
    firebaseAnalytics.apply {
      setSessionTimeoutDuration(sessionTimeoutMs)
      // Firebase collection itself is switched off at construction when the feedback level is
      // NONE, in addition to the early returns below.
      setAnalyticsCollectionEnabled(isEnabled)
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
  }

  override fun onStart(owner: LifecycleOwner) {
    // Removing the observer after the first start means this class sets up Amplitude once per
    // process, when the app first comes to the foreground.
    initializeAmplitude()
    owner.lifecycle.removeObserver(this)
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    super.onDestroy(owner)
  }

  /**
   * Fetches the Amplitude API Key, configures the module, and sets up our Amplitude tracking plugins.
   */
  private fun initializeAmplitude() {
    // Keeps a repeated call, or a second tracker, from reloading the already loaded shared ampli
    // client.
    if (ampli.client == null) {
      val optOut = !isEnabled

      // valueOf throws IllegalArgumentException when the uppercased configured name matches no
      // Environment constant.
      val apiKey = Ampli.API_KEY[Ampli.Environment.valueOf(productConfiguration.amplitudeEnvironment.uppercase())] ?: ""

      val configurationOverride = Configuration(
        apiKey = apiKey,
        context = appContext,
        autocapture = setOf(AutocaptureOption.SESSIONS, AutocaptureOption.DEEP_LINKS),
        minTimeBetweenSessionsMillis = MIN_SESSION_TIME_SECONDS * 1000L,
        minIdLength = 1,
        serverUrl = "https://telemetryapi.solvolio.com/http_v2"
      )
      // optOut is passed both as the load's disabled flag and to the delay plugin below.
      ampli.load(appContext, LoadOptions(
        client = LoadClientOptions(
          apiKey = apiKey,
          configuration = configurationOverride
        ),
        disabled = optOut,
      ))
      // Plugins are added in this order after loading: OurAmplitudePlugin, then the delay plugin
      // with a 30 second delay.
      ampli.client?.add(OurAmplitudePlugin())
      val delaySendAmplitudePlugin = delaySendAmplitudePluginFactory.create(
        delaySeconds = 30.0,
        userTrackDisabled = optOut
      )
      ampli.client?.add(delaySendAmplitudePlugin)
      this.delaySendAmplitudePlugin = delaySendAmplitudePlugin
      // By this point ampli.client is normally set, so identify sends directly instead of queueing
      // again.
      for (pendingEvent in pendingIdentifyEvents) {
        identify(pendingEvent.userId, pendingEvent.event)
      }
    }
  }

  override fun sendEvent(category: String?, action: String, value: Long?, label: String?, customDimensions: Map<String, Any?>?) {
    if (!isEnabled) {
      return
    }
    // Example: category "Reader" and action "Reader Open" give "Open"; an action that does not
    // start with the category is used unchanged.
    val trimmedEventName = if (category != null && action.startsWith(category)) action.substring(category.length).trim { it <= ' ' } else action

    // Firebase
    val params = Bundle()
    val itemCategory = sanitizeStringForFirebase(category)
    params.putString("item_category", itemCategory)
    if (value != null) {
      params.putLong("value", value)
    }
    if (label != null) {
      params.putString("label", sanitizeStringForFirebase(label))
    }
    // Every dimension value is stored as text; a null value becomes the string "null".
    customDimensions?.let {
      for ((key, dimensionValue) in it) {
        params.putString(sanitizeStringForFirebase(key), dimensionValue.toString())
      }
    }
    // With category "Reader" and action "Reader Open", the Firebase name is "reader_open".
    validateAndSendFirebaseEvent(itemCategory + "_" + sanitizeStringForFirebase(trimmedEventName), params)

    // Crashlytics
    validateAndSendCrashlyticsMessage(params)

    // Amplitude
    val amplitudeParams: MutableMap<String, Any?> = HashMap()
    if (value != null) {
      amplitudeParams["value"] = value.toString()
    }
    if (label != null) {
      amplitudeParams["label"] = label
    }
    if (customDimensions != null) {
      // Added last, so a dimension named "value" or "label" replaces the entry set above.
      amplitudeParams.putAll(customDimensions)
    }
    // Amplitude gets the unsanitized names, e.g. "Reader - Open".
    validateAndSendAmplitudeEvent(category, trimmedEventName, amplitudeParams)
  }

  override fun sendView(viewString: String, id: String?) {
    if (!isEnabled) {
      return
    }
    // Firebase Analytics
    val eventName = "screen" + sanitizePageForFirebase(viewString)
    val params = Bundle()
    params.putString("item_category", "screen")
    params.putString("id", id)
    validateAndSendFirebaseEvent(eventName, params)
  }

  override fun sendEvent(category: String, action: String, value: Long?, label: String?) {
    sendEvent(category, action, value, label, null)
  }

  override fun sendEvent(action: String, customDimensions: Map<String, Any?>?) {
    sendEvent(null, action, null, null, customDimensions)
  }

  override fun sendEvent(category: String, action: String, customDimensions: Map<String, Any?>?) {
    sendEvent(category, action, null, null, customDimensions)
  }

  override fun sendPassiveEvent(action: String, customDimensions: Map<String, Any?>?) {
    sendPassiveEvent(null, action, null, null, customDimensions)
  }

  override fun sendPassiveEvent(category: String, action: String, customDimensions: Map<String, Any?>?) {
    sendPassiveEvent(category, action, null, null, customDimensions)
  }

  /**
   * Same steps as the public five-argument sendEvent, except that the Amplitude call overrides the
   * session id.
   */
  private fun sendPassiveEvent(category: String?, action: String, value: Long?, label: String?, customDimensions: Map<String, Any?>?) {
    // Skip if user has not granted permission.
    if (!isEnabled) {
      return
    }
    val trimmedEventName = if (category != null && action.startsWith(category)) action.substring(category.length).trim { it <= ' ' } else action

    // Firebase
    val params = Bundle()
    val itemCategory = sanitizeStringForFirebase(category)
    params.putString("item_category", itemCategory)
    if (value != null) {
      params.putLong("value", value)
    }
    if (label != null) {
      params.putString("label", sanitizeStringForFirebase(label))
    }
    customDimensions?.let {
      for ((key, dimensionValue) in it) {
        params.putString(sanitizeStringForFirebase(key), dimensionValue.toString())
      }
    }
    validateAndSendFirebaseEvent(itemCategory + "_" + sanitizeStringForFirebase(trimmedEventName), params)

    // Crashlytics
    validateAndSendCrashlyticsMessage(params)

    // Amplitude
    val amplitudeParams: MutableMap<String, Any?> = HashMap()
    if (value != null) {
      amplitudeParams["value"] = value.toString()
    }
    if (label != null) {
      amplitudeParams["label"] = label
    }
    if (customDimensions != null) {
      amplitudeParams.putAll(customDimensions)
    }
    // A session id of -1 sends the event outside of any session.
    validateAndSendAmplitudeEvent(category, trimmedEventName, amplitudeParams, -1L)
  }

  override fun setSignedIn(signedIn: Boolean, userId: String?) {
    if (!isEnabled) {
      return
    }

    // Set even for anonymous users; only the user id is withheld.
    firebaseAnalytics.setUserProperty("Authenticated", signedIn.toString())
    if (!anonymous) {
      firebaseAnalytics.setUserId(userId)
    }
    // The Identify event is never null here, so identify still goes ahead when anonymous mode
    // passes a null user id.
    identify(userId = if (!anonymous) userId else null, event = Identify(authenticated = signedIn))
  }

  override fun identify(userId: String?, event: Identify?) {
    if (!isEnabled) {
      return
    }
    // A call with neither a user id nor an event is dropped.
    if (userId != null || event != null) {
      if (ampli.client == null) {
        pendingIdentifyEvents.add(IdentifyEvent(userId, event))
      } else {
        ampli.identify(userId, event)
      }
    }
  }

  /**
   * Entries with null values are skipped; each remaining one goes through the isEnabled check in
   * setFirebaseUserProperty.
   */
  override fun setFirebaseUserProperties(userProperties: Map<String, String?>?) {
    userProperties?.forEach { (key, value) ->
      value?.let { setFirebaseUserProperty(key, it) }
    }
  }

  override fun setFirebaseUserProperty(name: String, value: String) {
    if (!isEnabled) {
      return
    }
    // Spaces are removed from the name, e.g. "Reading Mode" becomes "ReadingMode".
    firebaseAnalytics.setUserProperty(name.replace(" ", ""), value)
  }

  override fun sendRevenue(productId: String, price: Double) {
    val revenueEvent = Revenue().apply {
      this.productId = productId
      this.price = price
    }
    // Nothing is recorded if Amplitude has not been loaded yet.
    ampli.client?.revenue(revenueEvent)
  }

  override fun saveDelayIfNecessary() {
    // Delegates to the delay plugin and does nothing before initializeAmplitude has run.
    delaySendAmplitudePlugin?.saveDelayIfNecessary()
  }

  override fun restartDelayIfNecessary() {
    // Delegates to the delay plugin and does nothing before initializeAmplitude has run.
    delaySendAmplitudePlugin?.restartDelayIfNecessary()
  }

  private fun validateAndSendCrashlyticsMessage(params: Bundle) {
    // The whole Firebase bundle, custom dimension values included, is written as one text line.
    val crashlyticsParams = params.toString()
    crashReportManager.logMessage(crashlyticsParams)
  }

  private fun validateAndSendFirebaseEvent(event: String, params: Bundle) {
    Log.d(TAG, event + " Params:" + params.toString())
    firebaseAnalytics.logEvent(shortenLongEvent(event, MAX_FIREBASE_EVENT_NAME_LENGTH, "Firebase"), params)
  }

  private fun validateAndSendAmplitudeEvent(category: String?, action: String, params: Map<String, Any?>) {
    Log.d(TAG, (category?.plus(" - ") ?: "") + action + " Params:" + params.toString())
    // Dropped while ampli.client is null, i.e. before the first onStart; unlike identify calls,
    // events are not queued.
    ampli.client?.track(shortenLongEvent(category?.plus(" - ")?.plus(action) ?: action, MAX_AMPLITUDE_EVENT_NAME_LENGTH, "Amplitude"), params)
  }

  /**
   * Overload that overrides the Amplitude session id of the event.
   */
  private fun validateAndSendAmplitudeEvent(category: String?, action: String, params: Map<String, Any?>, sessionIdOverride: Long) {
    Log.d(TAG, (category?.plus(" - ") ?: "") + action + " Params:" + params.toString())
    val eventOptions = EventOptions().apply {
      this.sessionId = sessionIdOverride
    }
    // Dropped while ampli.client is null, the same as the overload above.
    ampli.client?.track(
      shortenLongEvent(category?.plus(" - ")?.plus(action) ?: action, MAX_AMPLITUDE_EVENT_NAME_LENGTH, "Amplitude"),
      params,
      eventOptions,
    )
  }

  /**
   * Truncates instead of rejecting: a 40-character Firebase name keeps its first 32 characters,
   * and an error is logged.
   */
  private fun shortenLongEvent(event: String, maximumLength: Int, analyticsSystem: String): String {
    return if (event.length > maximumLength) {
      Log.e(TAG, "Event $event is longer than $analyticsSystem max length of $maximumLength")
      event.take(maximumLength)
    } else {
      event
    }
  }
}
