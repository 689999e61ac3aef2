/*
 * Stores a few user preferences in one private SharedPreferences file and implements
 * KeyValueStore. Each property reads its key with a fixed fallback. Each setter writes through its
 * own editor using apply, which updates the in-memory value at once and writes to disk in the
 * background. Change listeners are registered on the same preferences object, so they see writes
 * made through any of these setters.
 */
package com.solvolio.architecture.keyvalue

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

class KeyValueManager(context: Context) : KeyValueStore {
    private val preferences =
        context.getSharedPreferences(
            "com.solvolio.preferences",
            Context.MODE_PRIVATE
        )

    /**
     * Falls back to tab 0 when the key has never been written.
     */
    override var worksheetPickerTab: Int
        get() = preferences.getInt(KeyValueStore.Keys.WORKSHEET_PICKER_TAB, 0)
        set(value) {
            val prefs = preferences.edit()
            prefs.putInt(KeyValueStore.Keys.WORKSHEET_PICKER_TAB, value)
            prefs.apply()
        }

    /**
     * Defaults to true, unlike the other flags here, which default to false.
     */
    override var showTranslationCard: Boolean
        get() = preferences.getBoolean(KeyValueStore.Keys.SHOW_TRANSLATION_CARD, true)
        set(value) {
            val prefs = preferences.edit()
            prefs.putBoolean(KeyValueStore.Keys.SHOW_TRANSLATION_CARD, value)
            prefs.apply()
        }

    override var targetTranslationLanguage: Locale
        get() {
            val targetLanguage = preferences.getString(KeyValueStore.Keys.TARGET_TRANSLATION_LANGUAGE, null)
            // Stored as a BCP 47 tag, so Locale pt-BR round-trips as the string pt-BR; a missing
            // value falls back to KeyValueStore.DefaultValues.
            return targetLanguage?.let { Locale.forLanguageTag(it) } ?: KeyValueStore.DefaultValues.TARGET_TRANSLATION_LANGUAGE
        }
        set(value) {
            val prefs = preferences.edit()
            prefs.putString(KeyValueStore.Keys.TARGET_TRANSLATION_LANGUAGE, value.toLanguageTag())
            prefs.apply()
        }

    override var storeOpenedCount: Int
        get() = preferences.getInt(KeyValueStore.Keys.STORE_OPENED_COUNT, 0)
        set(value) {
            val prefs = preferences.edit()
            prefs.putInt(KeyValueStore.Keys.STORE_OPENED_COUNT, value)
            prefs.apply()
        }

    override var hasSeenGestureOnboard: Boolean
        get() = preferences.getBoolean(KeyValueStore.Keys.HAS_SEEN_GESTURE_ONBOARD, false)
        set(value) {
            val prefs = preferences.edit()
            prefs.putBoolean(KeyValueStore.Keys.HAS_SEEN_GESTURE_ONBOARD, value)
            prefs.apply()
        }

    /**
     * Persisted under the INTERSTITIAL_SHOWN key, so any code reading or observing it directly
     * must use that key.
     */
    override var interstitialOpened: Boolean
        get() = preferences.getBoolean(KeyValueStore.Keys.INTERSTITIAL_SHOWN, false)
        set(value) {
            val prefs = preferences.edit()
            prefs.putBoolean(KeyValueStore.Keys.INTERSTITIAL_SHOWN, value)
            prefs.apply()
        }

    /**
     * SharedPreferences keeps only a weak reference to the listener, so the caller must hold a
     * strong reference or the listener can stop firing.
     */
    override fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
