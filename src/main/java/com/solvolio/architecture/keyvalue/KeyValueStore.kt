/*
 * Declares the persisted preference properties, their stored key names and the default translation
 * language, plus hooks for observing changes.
 */
package com.solvolio.architecture.keyvalue

import android.content.SharedPreferences
import com.solvolio.utility.android.writtenLanguageTag
import java.util.Locale

interface KeyValueStore {
    var worksheetPickerTab: Int
    var showTranslationCard: Boolean
    var targetTranslationLanguage: Locale
    var storeOpenedCount: Int
    var hasSeenGestureOnboard: Boolean
    var interstitialOpened: Boolean

    object DefaultValues {
        /**
         * Computed once when DefaultValues is first loaded, so a later change of device locale
         * does not update it.
         */
        val TARGET_TRANSLATION_LANGUAGE: Locale = Locale.forLanguageTag(
            Locale.getDefault().writtenLanguageTag,
        )
    }

    /**
     * These strings are the names values are saved under; renaming one leaves existing stored
     * values unread, and the properties return their defaults.
     */
    object Keys {
        const val WORKSHEET_PICKER_TAB = "WORKSHEET_PICKER_TAB"
        const val SHOW_TRANSLATION_CARD = "SHOW_TRANSLATION_CARD"
        const val TARGET_TRANSLATION_LANGUAGE = "TARGET_TRANSLATION_LANGUAGE"
        const val STORE_OPENED_COUNT = "STORE_OPENED_COUNT"
        const val HAS_SEEN_GESTURE_ONBOARD = "HAS_SEEN_GESTURE_ONBOARD"
        const val INTERSTITIAL_SHOWN = "INTERSTITIAL_SHOWN"
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
    fun unregisterListener(listener: SharedPreferences.OnSharedPreferenceChangeListener)
}
