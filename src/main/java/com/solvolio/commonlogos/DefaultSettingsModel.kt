package com.solvolio.commonlogos

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.util.Log

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.google.common.collect.Lists
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.requireString
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.DisplaySize
import com.solvolio.core.utility.EnumUtility
import com.solvolio.core.utility.product.ISharedProductConfiguration
import com.solvolio.data.tracking.models.FeedbackLevel
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.PreferencesChangedListener
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourcePreferences

/**
 * Settings model backed by the default shared preferences and the synced preferences manager.
 */
class DefaultSettingsModel(private val appContext: Context, private val keyLinkManager: IKeyLinkManager) :
    ResourceDisplaySettings(), SettingsModel {

    private val settingsPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
    private val prefsManager: IPreferencesManager = LogosServices.getPreferencesManager()

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly. A listener
     * created inline could be collected and stop receiving changes.
     */
    private val preferenceChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        private val appSettings = listOf(
            "FOLLOW_PRESENTATIONS",
            "LINK_PANELS", "HIGHLIGHT_NOTEBOOK", "MARGIN_TYPES", "PREFERRED_BIBLE", "PREFERRED_STUDY_BIBLE",
            "SWIPE_TO_HIGHLIGHT", "SCROLLING_READ_VIEW", "APP_MODE",
            "EXPERIMENTAL_FEATURE_NEW_MEDIA_RESOURCE_PANEL", "EXPERIMENTAL_FEATURE_READING_PLANS_2026",
            "EXPERIMENTAL_FEATURE_RESEARCH_ASSISTANT",
        )

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            if ("FEEDBACK_LEVEL" == key) {
                var feedbackLevel = FeedbackLevel.ALL
                sharedPreferences.getString(key, null)?.let {
                    // A stored string that does not name a FeedbackLevel falls back to ALL, as
                    // does a missing value.
                    feedbackLevel = FeedbackLevel.tryFromStringOrDefault(it, feedbackLevel)!!
                }
                // The level is written to the synced manager, and syncPreferencesChangedListener
                // writes the synced value back into FEEDBACK_LEVEL, so both stores converge on the
                // same level.
                LogosServices.getPreferencesManager().feedbackLevel = feedbackLevel
            } else if (appSettings.contains(key)) {
                if (LOG_DEBUG) {
                    Log.d("BaseSettingsModel", "Notifying listeners of appSetting change for $key")
                }
                notifyAppSettingsChanged(key!!)
            } else {
                // Keys that are neither app settings nor DigitalLibrarySettings names only log a
                // warning and notify nobody.
                var setting: DigitalLibrarySettings? = null
                try {
                    setting = DigitalLibrarySettings.valueOf(key!!)
                } catch (e: IllegalArgumentException) {
                    //there are other settings stored in these preferences,
                    // but they don't pertain to digital library settings.
                    Log.w( "BaseSettingsModel", "Encountered non SettingsModel preference change. Preference key is $key")
                }

                if (setting != null) {
                    val settingCopy = setting
                    notifyOnSettingChanged(settingCopy)
                }
            }
        }
    }

    private val syncPreferencesChangedListener = PreferencesChangedListener { prefsManager, key ->
        // Mirror the synced feedback level into the local preferences
        if ("LogosDesktop/FeedbackLevel" == key) {
            val editor = settingsPrefs.edit()
            editor.putString("FEEDBACK_LEVEL", prefsManager.feedbackLevel.toString())
            editor.apply()
        } else if (key!!.contains("Interlinear/")) {
            notifyOnSettingChanged(DigitalLibrarySettings.INLINE_INTERLINEAR)
        }
    }

    private var systemDark = false
    private val listeners: MutableList<OnAppSettingsChangedListener> = Lists.newArrayList()

    private val linkPanelsDefault: Boolean
    private val defaultStudyBible: String?
    private val inlineFootnoteDefault: Boolean
    private val isBibleApp: Boolean

    init {
        settingsPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        val productConfiguration: ISharedProductConfiguration = LogosServices.getProductConfiguration(appContext)
        linkPanelsDefault = productConfiguration.isPanelLinkingOnByDefault
        defaultStudyBible = productConfiguration.studyBibleResourceId
        inlineFootnoteDefault = productConfiguration.inlineFootnotesDefault
        isBibleApp = productConfiguration.isBibleApp
        prefsManager.addPreferencesChangedListener(syncPreferencesChangedListener)
        // Sets systemDark from the current configuration so a SYSTEM scheme resolves correctly
        // before any configuration change.
        updateSystemDark(appContext)
    }

    override fun clearPreferredBibleResourceId() {
        // Both the key-link manager and the stored preference are cleared, so they stay
        // consistent.
        keyLinkManager.clearPreferredBibleResourceIds()
        settingsPrefs.edit {
            remove("PREFERRED_BIBLE")
        }
    }

    /**
     * Sets the preferred bible to use as the default translation, while linking between bible resources.
     * Null or empty values are ignored.
     * @param resourceId The preferred bible resource id.
     */
    override fun setPreferredBibleResourceId(resourceId: String?) {
        // Null or empty does not clear the preference. Use clearPreferredBibleResourceId for that.
        if (resourceId.isNullOrEmpty()) return
        // set the key link for processing
        keyLinkManager.setPreferredBibleResourceId(resourceId)

        settingsPrefs.edit {
            putString("PREFERRED_BIBLE", resourceId)
        }
    }

    override fun setStudyBibleResourceId(newResourceId: String?) {
        if (LOG_DEBUG) Log.d("BaseSettingsModel", "setting default study bible to new resource $newResourceId")
        if (newResourceId.isNullOrEmpty()) return
        settingsPrefs.edit {
            putString("PREFERRED_STUDY_BIBLE", newResourceId)
        }
    }

    /**
     * The default comes from the product configuration and may be null when the product defines no
     * study bible.
     */
    override fun getStudyBibleResourceId(): String? =
        settingsPrefs.getString("PREFERRED_STUDY_BIBLE", defaultStudyBible)

    /**
     * Get the selected colorScheme. This color scheme may be the system default. See [isSystemColorScheme] and
     * [getColorScheme].
     */
    override fun getColorSetting(): ColorScheme =
        EnumUtility.tryGetValueOrDefault(
                ColorScheme::class.java,
                settingsPrefs.getString("READ_THEME", null),
                ColorScheme.SYSTEM
        )

    override fun isSystemColorScheme(): Boolean =
        getColorSetting() == ColorScheme.SYSTEM

    override fun getLinkPanels(): Boolean =
        settingsPrefs.getBoolean("LINK_PANELS", linkPanelsDefault)

    override fun getFollowPresentations(): Boolean =
        settingsPrefs.getBoolean("FOLLOW_PRESENTATIONS", false)

    override fun getFollowNearbyPresentations(): Boolean =
        settingsPrefs.getBoolean("FOLLOW_NEARBY_PRESENTATIONS", true)

    override fun setFollowPresentations(followPresentations: Boolean) {
        settingsPrefs.edit {
            putBoolean("FOLLOW_PRESENTATIONS", followPresentations)
        }
    }

    override fun setFollowNearbyPresentations(followNearby: Boolean) {
        settingsPrefs.edit {
            putBoolean("FOLLOW_NEARBY_PRESENTATIONS", followNearby)
        }
    }

    override fun getSwipeToHighlight(): Boolean {
        return settingsPrefs.getBoolean("SWIPE_TO_HIGHLIGHT", false)
    }

    /**
     * Get preference to keep the display awake
     */
    override fun getKeepScreenOn(): Boolean {
        return settingsPrefs.getBoolean("KEEP_SCREEN_ON", true)
    }

    /**
     * Get preference to display pane action bars
     */
    override fun getAlwaysShowPaneActionBars(): Boolean {
        return settingsPrefs.getBoolean("ALWAYS_SHOW_PANE_ACTION_BAR", false)
    }

    /**
     * Get preference to expand selections
     */
    override fun getExpandSelections(): Boolean {
        return settingsPrefs.getBoolean("EXPAND_SELECTIONS", false)
    }

    override fun setExpandSelections(expandSelections: Boolean) {
        settingsPrefs.edit {
            putBoolean("EXPAND_SELECTIONS", expandSelections)
        }
    }

    /**
     * Sets the default notebook for creating highlights.
     * @param notebookId ID of the notebook; empty values are ignored
     */
    override fun setDefaultHighlightNotebookId(notebookId: String) {
        if (notebookId.isNotEmpty()) {
            settingsPrefs.edit {
                putString("HIGHLIGHT_NOTEBOOK", notebookId)
            }
        }
    }

    /**
     * Get preference to copy citations
     */
    override fun getCopyCitations(): Boolean =
        prefsManager.getPreference("LogosDesktop/CopyCitations", Boolean::class.java) ?: true
    override fun setCopyCitations(copyCitations: Boolean) {
            // True is the getter's default, so storing true and then removing the key leaves only
            // a false value persisted. A missing key reads back as true.
            prefsManager.setPreference("LogosDesktop/CopyCitations", copyCitations)
            if (copyCitations) {
                prefsManager.removePreference("LogosDesktop/CopyCitations")
            }
        }

    override fun getHyperlinkCitations(): Boolean =
        prefsManager.getPreference(
                "LogosDesktop/HyperlinkCopiedCitations",
                Boolean::class.java
        ) ?: true
    override fun setHyperlinkCitations(hyperlinkCitations: Boolean) {
            prefsManager.setPreference("LogosDesktop/HyperlinkCopiedCitations", hyperlinkCitations)
            if (hyperlinkCitations) {
                prefsManager.removePreference("LogosDesktop/HyperlinkCopiedCitations")
            }
        }

    override fun getCitationsShortBibleFormat(): Boolean {
        return prefsManager.getPreference("CITATIONS_SHORT_BIBLE_FORMAT", Boolean::class.java) ?: true
    }

    override fun setCitationsShortBibleFormat(shortBibleFormat: Boolean) {
        // Same scheme as copyCitations: only false stays stored, and true falls back to the
        // default.
        prefsManager.setPreference("CITATIONS_SHORT_BIBLE_FORMAT", shortBibleFormat)
        if (shortBibleFormat) prefsManager.removePreference("CITATIONS_SHORT_BIBLE_FORMAT")
    }

    override fun getCitationStyle(): String =
        prefsManager.getPreference("LogosDesktop/CurrentCitationFormat", String::class.java)
                ?: "turabian-author-date"
    override fun setCitationStyle(citationStyle: String) {
            // Stored even when equal to the default. Unlike the boolean setters, nothing is
            // removed.
            prefsManager.setPreference("LogosDesktop/CurrentCitationFormat", citationStyle)
        }

    /**
     * Provides dark state for current color scheme. Given the system has dynamic schemes, this color state has to be
     * checked, e.g. for setting icons with contrast.
     */
    override fun isDarkTheme(): Boolean =
        getColorScheme() == ColorScheme.LOW_LIGHT

    /**
     * Gets the preferred bible to use as the default translation, while linking between bible resources.
     * @return The user-selected default bible, or null if none is set.
     */
    override fun getPreferredBibleResourceId(): String? {
        return settingsPrefs.getString("PREFERRED_BIBLE", null)
    }

    /**
     * Returns the ID of the default highlight notebook.
     * @return ID of the default highlight notebook, or null if none is set
     */
    override fun getDefaultHighlightNotebookId(): String? {
        return settingsPrefs.getString("HIGHLIGHT_NOTEBOOK", null)
    }

    /**
     * True if typo reporting is fully enabled, false otherwise
     * @return Returns true if typo reporting is enabled, false if not.
     */
    override fun canReportTypos(): Boolean {
        return settingsPrefs.getBoolean("REPORT_TYPOS", false)
    }

    /**
     * True if words of Jesus are going to display as red
     * @return Returns true or false, depending on user preference for words of Jesus to display as red.
     */
    override fun getShowWordsOfChristRed(): Boolean {
        // Bible app products default to showing the words of Christ in red.
        return settingsPrefs.getBoolean("WORDS_OF_CHRIST_RED", isBibleApp)
    }

    override fun getShowInlineFootnotes(): Boolean {
        return settingsPrefs.getBoolean("INLINE_FOOTNOTES", inlineFootnoteDefault)
    }

    override fun getTextJustificationEnabled(): Boolean {
        return settingsPrefs.getBoolean("TEXT_JUSTIFICATION", true)
    }

    override fun getFontFace(): FontManager.StockFontFace? {
        return FontManager.getStockFontForFontName(settingsPrefs.requireString("DEFAULT_READING_FONT", "Sirba"))
    }

    /**
     * @return The selected default reading font.
     */
    override fun getDefaultFont(): String {
        val font = settingsPrefs.requireString("DEFAULT_READING_FONT", "Sirba")
        // "Default" in any letter case means the stock font, so callers always get a concrete font
        // name.
        return if (font.equals("Default", ignoreCase = true)) "Sirba" else font
    }

    override fun getGreekFont(): String {
        val font = settingsPrefs.requireString("GREEK_READING_FONT", "Sirba")
        return if (font.equals("Default", ignoreCase = true)) "Sirba" else font
    }

    override fun getHebrewFont(): String {
        val font = settingsPrefs.requireString("HEBREW_READING_FONT", "SBL Hebrew")
        return if (font.equals("Default", ignoreCase = true)) "SBL Hebrew" else font
    }

    override fun getAppMode(): AppMode {
        val modeName = settingsPrefs.getString("APP_MODE", AppMode.DEFAULT.name)
        // Unknown or renamed mode names fall back to DEFAULT instead of throwing as valueOf would.
        return AppMode.entries.firstOrNull { it.name == modeName } ?: AppMode.DEFAULT
    }

    override fun getTextScale(): Float {
        // One time conversion to new text scale preference schema.
        // The previous SCALING_FACTOR preference will be removed once the new, 2x range preference is set
        convertOldTextScale()?.let {
            return it
        }
        return settingsPrefs.getFloat("SCALING_FACTOR_2", defaultFontScale)
    }

    /**
     * Converts the previous text scale pref schema into the new one, and returns the new pref value.
     * Will only perform the migration if the old preference exists; otherwise clamps the new preference to the
     * allowed range.
     * @return Null if no preference was changed, otherwise the new preference value.
     */
    private fun convertOldTextScale(): Float? {
        // The old schema stored the scale as a String, while SCALING_FACTOR_2 is a float.
        val oldPref = settingsPrefs.getString("SCALING_FACTOR", null)
        if (oldPref != null) { // Migrate the old value to new range scale
            var oldScale = 0f
            try {
                oldScale = oldPref.toFloat()
            } catch (e: NumberFormatException) {
                Log.e("BaseSettingsModel", "Invalid scaling factor set. Could not parse $oldPref as a number", e)
            }
            // Unparseable old values leave oldScale at 0, so they migrate to the smallest scale
            // (0.5). The migration doubles without an upper clamp: "0.8" becomes 1.6, but "1.5"
            // stores 3.0, which the else branch clamps to 2.25 on the next read.
            val newScale = Math.max(FONT_SCALE_PERCENTS.first(), oldScale * 2f)
            // Storing the new preference will immediately ignore the old one in this getter, so remove it now.
            settingsPrefs.edit {
                // The removal and the new value go in one edit so they are applied together. Once
                // SCALING_FACTOR is gone, later reads skip the migration and only range-check
                // SCALING_FACTOR_2.
                remove("SCALING_FACTOR")
                putFloat("SCALING_FACTOR_2", newScale)
            }
            return newScale
        } else {
            // If there's no old pref, check that the new one is valid against the range limits
            val newPref = settingsPrefs.getFloat("SCALING_FACTOR_2", defaultFontScale)
            // Stored values outside the scale table are pulled to its ends, e.g. 0.3 becomes 0.5
            // and 3.0 becomes 2.25, and the clamped value is written back.
            val validatedScale = newPref.coerceIn(FONT_SCALE_PERCENTS.first(), FONT_SCALE_PERCENTS.last())
            if (newPref != validatedScale) {
                settingsPrefs.edit {
                    putFloat("SCALING_FACTOR_2", validatedScale)
                }
                // Returns non-null only when a write happened. Null means the stored value was
                // already in range.
                return validatedScale
            }
        }
        return null
    }

    override fun getLineSpacing(): Float {
        // 0f is the middle entry of LINE_SPACING_OPTIONS, matching defaultLineSpacing.
        return settingsPrefs.getFloat("LINE_SPACING_2", 0f)
    }

    override fun getMarginType(): MarginType =
        EnumUtility.tryGetValueOrDefault(
                MarginType::class.java,
                settingsPrefs.getString("MARGIN_TYPES", null),
                MarginType.getDefaultForDisplaySize()
        )

    /**
     * Return whether the scrolling read view setting can be changed.
     */
    fun canChangeScrollingReadView(): Boolean {
        return getAppMode() != AppMode.NORMAL
    }

    /**
     * Return the setting for scrolling (continuous) read view. Paged view can only be returned when the active
     * `appMode` is not `NORMAL`.
     */
    override fun getIsScrollingReadView(): Boolean {
        // NORMAL mode always reports scrolling. Other modes read the stored choice, which defaults
        // to scrolling.
        return !canChangeScrollingReadView() || settingsPrefs.getBoolean("SCROLLING_READ_VIEW", true)
    }

    override fun getReadColumns(): ReadColumns =
        /**
         * Returns the selected read columns option, or [ReadColumns.AUTO] if none is stored.
         */
        EnumUtility.tryGetValueOrDefault(
                ReadColumns::class.java,
                settingsPrefs.getString("READING_COLUMNS", null),
                ReadColumns.AUTO
        )

    override fun getColorScheme(): ColorScheme {
        val colorSetting = getColorSetting()
        return when (colorSetting) {
            ColorScheme.NORMAL,
            ColorScheme.DIALOG,
            ColorScheme.SEPIA,
            ColorScheme.LOW_LIGHT -> colorSetting
            // SYSTEM resolves through systemDark, so the result is only as current as the last
            // updateSystemDark call.
            ColorScheme.SYSTEM -> if (systemDark) ColorScheme.LOW_LIGHT else ColorScheme.NORMAL
        }
    }

    override fun isFeatureNewMediaResourcePanelEnabled(): Boolean =
        settingsPrefs.getBoolean("EXPERIMENTAL_FEATURE_NEW_MEDIA_RESOURCE_PANEL", false)

    override fun isFeatureReadingPlans2026Enabled(): Boolean =
        settingsPrefs.getBoolean("EXPERIMENTAL_FEATURE_READING_PLANS_2026", false)
    override fun isFeatureResearchAssistantEnabled(): Boolean =
        settingsPrefs.getBoolean("EXPERIMENTAL_FEATURE_RESEARCH_ASSISTANT", false)

    override fun updateSystemDark(context: Context): Boolean {
        val oldState = systemDark
        val newState = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        systemDark = newState
        // Returns true only when night mode flipped since the last call, letting callers re-theme
        // only on an actual change.
        return oldState != newState
    }

    /**
     * Register to receive updates when the app settings have changed.
     * @param listener A listener on app setting changes.
     */
    override fun addOnAppSettingsChangedListener(listener: OnAppSettingsChangedListener?) {
        if (listener == null) return
        // The list allows duplicates. Adding one listener twice notifies it twice, and each remove
        // drops one entry.
        synchronized(listeners) { listeners.add(listener) }
    }

    /**
     * Unregister a listener for app setting changes.
     * @param listener A listener on app setting changes.
     */
    override fun removeOnAppSettingsChangedListener(listener: OnAppSettingsChangedListener?) {
        if (listener == null) return
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * Whether the resource with the given ID has interlinear settings.
     * @param resourceId Cmlid or Id of a resource
     * @return Whether the resource has interlinear settings.
     */
    fun hasInterlinearSettings(resourceId: String): Boolean {
        return ResourcePreferences(LogosServices.getPreferencesManager(), resourceId)
                .interlinearPreferences != null
    }

    /**
     * Notifies listeners of 'appSetting' changed
     * @param setting appSetting changed
     */
    private fun notifyAppSettingsChanged(setting: String) {
        synchronized(listeners) {
            // Callbacks run while holding the list lock, on the thread that delivered the
            // preference change.
            listeners.forEach { it.onAppSettingsChanged(setting) }
        }
    }

    // Margin size options
    enum class MarginType {
        PHONE, READER, TABLET;

        companion object {
            fun getDefaultForDisplaySize(): MarginType {
                val displaySize = ApplicationUtility.getDisplaySize()
                return when (displaySize) {
                    // Exhaustive over DisplaySize, so a new size must be mapped here or this stops
                    // compiling.
                    DisplaySize.XLARGE -> TABLET
                    DisplaySize.LARGE -> READER
                    DisplaySize.SMALL -> PHONE
                }
            }
        }
    }

    fun interface OnAppSettingsChangedListener {
        fun onAppSettingsChanged(key: String)
    }

    companion object {
        private const val LOG_DEBUG = false

        /**
         * Sorted ascending. The first and last entries are the allowed bounds for the text scale.
         */
        val FONT_SCALE_PERCENTS =
                arrayOf(0.5f, 0.60f, 0.70f, 0.80f, 0.90f, 1f, 1.20f, 1.40f, 1.60f, 1.75f, 1.98f, 2.25f)

        @JvmStatic
        val defaultFontScale: Float
            get() = FONT_SCALE_PERCENTS[3]
        /**
         * One tenth of the device density, e.g. 420 dpi gives a maximum of 42.
         */
        private val DENSITY_SCALED_LINE_SPACING_MAX = LengthUtility.deviceDensityDpi * 0.1f
        val LINE_SPACING_OPTIONS =
                arrayOf(-DENSITY_SCALED_LINE_SPACING_MAX, 0f, DENSITY_SCALED_LINE_SPACING_MAX)

        @JvmStatic
        val defaultLineSpacing: Float
            get() = LINE_SPACING_OPTIONS[(LINE_SPACING_OPTIONS.size - 1) / 2]
    }
}
