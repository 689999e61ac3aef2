/*
 * KeyValueManager keeps app settings and one-off flags in a single private SharedPreferences file
 * and exposes them as typed properties and functions. Getters read straight from the file and fall
 * back to a default (false, 0, null or a default locale) when the key is absent. Setters write
 * through the androidx edit extension, which applies the change asynchronously by default.
 * Nullable values remove their key instead of storing a placeholder, so a later read returns null
 * again. Dates are stored as text, and the per-resource reading plan toggles and per-account
 * markers are updated by reading, modifying and writing back the whole stored value.
 */
package com.solvolio.utility.keyvalue

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.squareup.moshi.Moshi
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class KeyValueManager(
    context: Context,
    @param:IODispatcher private val dispatcher: CoroutineDispatcher,
    private val moshi: Moshi,
) : KeyValueStore {
    /**
     * Every key below lives in this one file, opened in private mode, so all reads, writes and
     * registered listeners share the same store.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.solvolio.preferences", Context.MODE_PRIVATE)

    /**
     * The locale is stored as a BCP 47 language tag. For example, a locale written as "pt-BR"
     * comes back from Locale.forLanguageTag as the same language and region. An absent key falls
     * back to the store's default language.
     */
    override var targetTranslationLanguage: Locale
        get() {
            return preferences.getString(TARGET_TRANSLATION_LANGUAGE, null)
                ?.let(Locale::forLanguageTag)
                ?: KeyValueStore.DefaultValues.TARGET_TRANSLATION_LANGUAGE
        }
        set(value) {
            preferences.edit {
                putString(TARGET_TRANSLATION_LANGUAGE, value.toLanguageTag())
            }
        }

    /**
     * Boolean flags like this one read as false until a value is written, so a fresh install
     * behaves as if the flag was never set.
     */
    override var showDebugInsightsCards: Boolean
        get() {
            return preferences.getBoolean(SHOW_DEBUG_INSIGHTS_CARDS, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(SHOW_DEBUG_INSIGHTS_CARDS, value)
            }
        }

    /**
     * The tab index defaults to 0 when nothing has been stored yet.
     */
    override var worksheetPickerTab: Int
        get() {
            return preferences.getInt(WORKSHEET_PICKER_TAB, 0)
        }
        set(value) {
            preferences.edit {
                putInt(WORKSHEET_PICKER_TAB, value)
            }
        }

    /**
     * The setter overwrites the stored number rather than adding to it, so a caller that wants to
     * count must read the value, increment it and assign the result.
     */
    override var storeOpenedCount: Int
        get() {
            return preferences.getInt(STORE_OPENED_COUNT, 0)
        }
        set(value) {
            preferences.edit {
                putInt(STORE_OPENED_COUNT, value)
            }
        }

    override var interstitialOpened: Boolean
        get() {
            return preferences.getBoolean(INTERSTITIAL_SHOWN, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(INTERSTITIAL_SHOWN, value)
            }
        }

    override var subscriptionOpened: Boolean
        get() {
            return preferences.getBoolean(SUBSCRIPTION_SHOWN, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(SUBSCRIPTION_SHOWN, value)
            }
        }

    override var hasSeenGestureOnboard: Boolean
        get() {
            return preferences.getBoolean(HAS_SEEN_GESTURE_ONBOARD, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(HAS_SEEN_GESTURE_ONBOARD, value)
            }
        }

    /**
     * Assigning null removes the key rather than storing an empty string, so the getter's null
     * default is what later reads see.
     */
    override var readingPlanOnboardingHintPlanId: String?
        get() {
            return preferences.getString(READING_PLAN_ONBOARDING_HINT_PLAN_ID, null)
        }
        set(value) {
            preferences.edit {
                if (value == null) {
                    remove(READING_PLAN_ONBOARDING_HINT_PLAN_ID)
                } else {
                    putString(READING_PLAN_ONBOARDING_HINT_PLAN_ID, value)
                }
            }
        }

    /**
     * The returned Boolean is true only when the account key is in the stored set. The `== true`
     * comparison turns a null set into false.
     */
    override fun hasObservedHomePage5(accountKey: String): Boolean {
        return preferences.getStringSet(HOME_PAGE_5_OBSERVED_USER_IDS, emptySet())
            ?.contains(accountKey) == true
    }

    /**
     * The date is stored in ISO form via LocalDate.toString and read back with LocalDate.parse.
     * Parse throws if the stored text is not in that form, which cannot happen when only this
     * setter writes the key.
     */
    override var lastShownMainOnboarding: LocalDate?
        get() {
            return preferences.getString(LAST_SHOWN_MAIN_ONBOARDING, null)
                ?.let(LocalDate::parse)
        }
        set(value) {
            preferences.edit {
                if (value == null) {
                    remove(LAST_SHOWN_MAIN_ONBOARDING)
                } else {
                    putString(LAST_SHOWN_MAIN_ONBOARDING, value.toString())
                }
            }
        }

    /**
     * This uses the same string round trip and null-removes-key rule as lastShownMainOnboarding,
     * under its own key.
     */
    override var lastShownSubscriptionPriceChangeNotice: LocalDate?
        get() {
            return preferences.getString(LAST_SHOWN_SUBSCRIPTION_PRICE_CHANGE_NOTICE, null)
                ?.let(LocalDate::parse)
        }
        set(value) {
            preferences.edit {
                if (value == null) {
                    remove(LAST_SHOWN_SUBSCRIPTION_PRICE_CHANGE_NOTICE)
                } else {
                    putString(LAST_SHOWN_SUBSCRIPTION_PRICE_CHANGE_NOTICE, value.toString())
                }
            }
        }

    /**
     * This uses the same string round trip and null-removes-key rule as the other LocalDate
     * properties.
     */
    override var lastCheckedSubscriptionPriceChange: LocalDate?
        get() {
            return preferences.getString(LAST_CHECKED_SUBSCRIPTION_PRICE_CHANGE, null)
                ?.let(LocalDate::parse)
        }
        set(value) {
            preferences.edit {
                if (value == null) {
                    remove(LAST_CHECKED_SUBSCRIPTION_PRICE_CHANGE)
                } else {
                    putString(LAST_CHECKED_SUBSCRIPTION_PRICE_CHANGE, value.toString())
                }
            }
        }

    override var hasShownTabsMissingModal: Boolean
        get() {
            return preferences.getBoolean(HAS_SHOWN_TABS_MISSING_MODAL, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(HAS_SHOWN_TABS_MISSING_MODAL, value)
            }
        }

    /**
     * Both migration flags default to false, so the stored value distinguishes "never recorded"
     * only by having been written as true.
     */
    override var hasRunV54AppModeMigration: Boolean
        get() {
            return preferences.getBoolean(HAS_RUN_V54_APP_MODE_MIGRATION, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(HAS_RUN_V54_APP_MODE_MIGRATION, value)
            }
        }

    override var wasExistingInstallBeforeV54Migration: Boolean
        get() {
            return preferences.getBoolean(WAS_EXISTING_INSTALL_BEFORE_V54_MIGRATION, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(WAS_EXISTING_INSTALL_BEFORE_V54_MIGRATION, value)
            }
        }

    // Missing or unparsable JSON yields an empty map.
    private fun getReadingPlanSelectionEnabledByResource(): Map<String, Boolean> {
        val json = preferences.getString(READING_PLAN_SELECTION_ENABLED_BY_RESOURCE, null)
            ?: return emptyMap()
        return runCatching {
            // Map::class.java yields a raw Map adapter, so the decoded object has to be cast to
            // the typed map, which needs the unchecked-cast suppression.
            @Suppress("UNCHECKED_CAST")
            moshi.adapter(Map::class.java).fromJson(json) as? Map<String, Boolean> ?: emptyMap()
        }.getOrDefault(emptyMap())
    }

    override fun isReadingPlanSelectionEnabledForResource(resourceId: String): Boolean {
        // A resource with no stored entry counts as enabled. For example, with the stored map
        // {"a": false}, "a" gives false and "b" gives true.
        return getReadingPlanSelectionEnabledByResource()[resourceId] ?: true
    }

    /**
     * The read runs on the injected IO dispatcher, while the matching setter,
     * setIsVersePickerInputPreferred, is a plain function that writes through edit.
     */
    override suspend fun isVersePickerInputPreferred(): Boolean {
        return withContext(dispatcher) {
            preferences.getBoolean(IS_VERSE_PICKER_INPUT_PREFERRED, false)
        }
    }

    /**
     * An absent key returns null without calling the parser. The value is otherwise whatever
     * DateUtility.parseIso8601 yields for the stored text.
     */
    override suspend fun getNotificationPromptDate(): Date? {
        return withContext(dispatcher) {
            preferences.getString(LAST_NOTIFICATION_PROMPT_DATE, null)?.let { value ->
                DateUtility.parseIso8601(value)
            }
        }
    }

    override suspend fun removeNotificationPromptDate() {
        withContext(dispatcher) {
            preferences.edit {
                remove(LAST_NOTIFICATION_PROMPT_DATE)
            }
        }
    }

    /**
     * The date is written with DateUtility.toIso8601, so getNotificationPromptDate can read it
     * back with the matching parser.
     */
    override suspend fun setNotificationPromptDate(date: Date) {
        withContext(dispatcher) {
            preferences.edit {
                putString(LAST_NOTIFICATION_PROMPT_DATE, DateUtility.toIso8601(date, false))
            }
        }
    }

    /**
     * This is the same get, set and remove scheme as the general notification prompt date, kept
     * under a separate key so the two dates do not overwrite each other.
     */
    override suspend fun getReadingPlanNotificationPromptDate(): Date? {
        return withContext(dispatcher) {
            preferences.getString(LAST_READING_PLAN_NOTIFICATION_PROMPT_DATE, null)?.let { value ->
                DateUtility.parseIso8601(value)
            }
        }
    }

    override suspend fun removeReadingPlanNotificationPromptDate() {
        withContext(dispatcher) {
            preferences.edit {
                remove(LAST_READING_PLAN_NOTIFICATION_PROMPT_DATE)
            }
        }
    }

    override suspend fun setReadingPlanNotificationPromptDate(date: Date) {
        withContext(dispatcher) {
            preferences.edit {
                putString(LAST_READING_PLAN_NOTIFICATION_PROMPT_DATE, DateUtility.toIso8601(date, false))
            }
        }
    }

    /**
     * SharedPreferences does not hold a strong reference to registered listeners, so the caller
     * must keep the listener alive for as long as it should receive changes.
     */
    override fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun setIsVersePickerInputPreferred(value: Boolean) {
        preferences.edit {
            putBoolean(IS_VERSE_PICKER_INPUT_PREFERRED, value)
        }
    }

    private fun setReadingPlanSelectionEnabledByResource(value: Map<String, Boolean>) {
        preferences.edit {
            // An empty map removes the key entirely, so later reads yield an empty map and every
            // resource reads as enabled.
            if (value.isEmpty()) {
                remove(READING_PLAN_SELECTION_ENABLED_BY_RESOURCE)
            } else {
                // The whole map is written as one JSON object, for example {"a":false,"b":true}.
                val json = moshi.adapter(Map::class.java).toJson(value)
                putString(READING_PLAN_SELECTION_ENABLED_BY_RESOURCE, json)
            }
        }
    }

    /**
     * The update is read-modify-write over the whole map. Starting from {"a":false}, setting ("b",
     * true) stores {"a":false,"b":true}, and setting an existing id replaces its value.
     */
    override fun setReadingPlanSelectionEnabledForResource(resourceId: String, value: Boolean) {
        val map = getReadingPlanSelectionEnabledByResource().toMutableMap().apply {
            put(resourceId, value)
        }
        setReadingPlanSelectionEnabledByResource(map)
    }

    override fun markHomePage5Observed(accountKey: String) {
        // The set is copied into a new mutable set because the instance returned by getStringSet
        // must not be modified in place. A missing set starts empty, and adding a key that is
        // already present leaves the stored contents unchanged.
        val observed = preferences.getStringSet(HOME_PAGE_5_OBSERVED_USER_IDS, emptySet())
            ?.toMutableSet()
            ?: mutableSetOf()
        observed.add(accountKey)
        preferences.edit {
            putStringSet(HOME_PAGE_5_OBSERVED_USER_IDS, observed)
        }
    }

    /**
     * These strings are the keys already on disk, so renaming any of them makes the previously
     * stored value unreachable and its property falls back to the default.
     */
    private companion object {
        const val WORKSHEET_PICKER_TAB = "WORKSHEET_PICKER_TAB"
        const val READING_PLAN_SELECTION_ENABLED_BY_RESOURCE = "READING_PLAN_SELECTION_ENABLED_BY_RESOURCE"
        const val HOME_PAGE_5_OBSERVED_USER_IDS = "HOME_PAGE_5_OBSERVED_USER_IDS"
        const val HAS_RUN_V54_APP_MODE_MIGRATION = "HAS_RUN_V54_APP_MODE_MIGRATION"
        const val HAS_SEEN_GESTURE_ONBOARD = "HAS_SEEN_GESTURE_ONBOARD"
        const val HAS_SHOWN_TABS_MISSING_MODAL = "HAS_SHOWN_TABS_MISSING_MODAL"
        const val INTERSTITIAL_SHOWN = "INTERSTITIAL_SHOWN"
        const val IS_VERSE_PICKER_INPUT_PREFERRED = "IS_VERSE_PICKER_INPUT_PREFERRED"
        const val LAST_CHECKED_SUBSCRIPTION_PRICE_CHANGE = "LAST_CHECKED_SUBSCRIPTION_PRICE_CHANGE"
        const val LAST_SHOWN_MAIN_ONBOARDING = "LAST_SHOWN_MAIN_ONBOARDING"
        const val LAST_SHOWN_SUBSCRIPTION_PRICE_CHANGE_NOTICE = "LAST_SHOWN_SUBSCRIPTION_PRICE_CHANGE_NOTICE"
        const val READING_PLAN_ONBOARDING_HINT_PLAN_ID = "READING_PLAN_ONBOARDING_HINT_PLAN_ID"
        const val SHOW_DEBUG_INSIGHTS_CARDS = "SHOW_DEBUG_INSIGHTS_CARDS"
        const val STORE_OPENED_COUNT = "STORE_OPENED_COUNT"
        const val SUBSCRIPTION_SHOWN = "SUBSCRIPTION_SHOWN"
        const val TARGET_TRANSLATION_LANGUAGE = "TARGET_TRANSLATION_LANGUAGE"
        const val WAS_EXISTING_INSTALL_BEFORE_V54_MIGRATION = "WAS_EXISTING_INSTALL_BEFORE_V54_MIGRATION"
        const val LAST_NOTIFICATION_PROMPT_DATE = "LAST_NOTIFICATION_PROMPT_DATE"
        const val LAST_READING_PLAN_NOTIFICATION_PROMPT_DATE = "LAST_READING_PLAN_NOTIFICATION_PROMPT_DATE"
    }
}
