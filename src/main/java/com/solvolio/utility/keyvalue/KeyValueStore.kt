/*
 * Declares a persistent settings store of flags, counters, dates, a target language, and lookups
 * keyed by account or resource id. Callers read and write most values directly as properties. The
 * verse picker preference and the notification prompt dates can only be reached through suspend
 * functions, so those calls must run inside a coroutine. Changes are observed through
 * SharedPreferences change listeners, and the same listener instance should be passed to
 * unregisterListener to stop observing.
 */
package com.solvolio.utility.keyvalue

import android.content.SharedPreferences
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.core.utility.writtenLanguageTag
import java.time.LocalDate
import java.util.Date
import java.util.Locale

interface KeyValueStore {

    suspend fun isVersePickerInputPreferred(): Boolean
    fun setIsVersePickerInputPreferred(value: Boolean)

    var targetTranslationLanguage: Locale
    var storeOpenedCount: Int
    var interstitialOpened: Boolean
    var subscriptionOpened: Boolean

    var lastShownSubscriptionPriceChangeNotice: LocalDate?
    var lastCheckedSubscriptionPriceChange: LocalDate?

    fun hasObservedHomePage5(accountKey: String): Boolean
    fun markHomePage5Observed(accountKey: String)

    var hasSeenGestureOnboard: Boolean
    var hasShownTabsMissingModal: Boolean

    var lastShownMainOnboarding: LocalDate?

    var showDebugInsightsCards: Boolean

    fun isReadingPlanSelectionEnabledForResource(resourceId: String): Boolean
    fun setReadingPlanSelectionEnabledForResource(resourceId: String, value: Boolean)

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)

    var worksheetPickerTab: Int

    var hasRunV54AppModeMigration: Boolean
    var wasExistingInstallBeforeV54Migration: Boolean

    var readingPlanOnboardingHintPlanId: String?

    suspend fun getNotificationPromptDate(): Date?
    suspend fun setNotificationPromptDate(date: Date = DateUtility.today)
    suspend fun removeNotificationPromptDate()

    /**
     * Each prompt date has a getter, a setter whose date defaults to DateUtility.today, and a
     * separate remove function.
     */
    suspend fun getReadingPlanNotificationPromptDate(): Date?
    suspend fun setReadingPlanNotificationPromptDate(date: Date = DateUtility.today)
    suspend fun removeReadingPlanNotificationPromptDate()

    companion object

    object DefaultValues {
        /**
         * The default locale is read once, when DefaultValues is first accessed, so later changes
         * to the default locale do not alter this value.
         */
        val TARGET_TRANSLATION_LANGUAGE: Locale = Locale.forLanguageTag(Locale.getDefault().writtenLanguageTag)
    }

    object Keys
}
