package com.solvolio.commonlogos

import android.content.Context
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.ResourceDisplaySettings

/**
 * Read and write access to app settings, using enum and listener types from DefaultSettingsModel.
 * Changes are announced to listeners registered with addOnAppSettingsChangedListener.
 */
interface SettingsModel {
    fun getMarginType(): DefaultSettingsModel.MarginType?
    fun isFeatureReadingPlans2026Enabled(): Boolean
    fun isFeatureResearchAssistantEnabled(): Boolean
    fun isFeatureNewMediaResourcePanelEnabled(): Boolean
    fun getPreferredBibleResourceId(): String?
    fun setPreferredBibleResourceId(value: String?)
    fun clearPreferredBibleResourceId()
    fun getStudyBibleResourceId(): String?
    fun setStudyBibleResourceId(id: String?)
    fun isSystemColorScheme(): Boolean
    fun getColorScheme(): ResourceDisplaySettings.ColorScheme?
    val colorSetting: ResourceDisplaySettings.ColorScheme
    fun isDarkTheme(): Boolean
    fun updateSystemDark(context: Context?): Boolean
    val fontFace: FontManager.StockFontFace?
    val defaultFont: String?
    val greekFont: String?
    val hebrewFont: String?
    fun canReportTypos(): Boolean
    fun getTextScale(): Float
    fun getLineSpacing(): Float
    fun getTextJustificationEnabled(): Boolean
    fun getAppMode(): AppMode?
    fun getIsScrollingReadView(): Boolean
    fun getShowWordsOfChristRed(): Boolean
    fun getLinkPanels(): Boolean
    fun getDefaultHighlightNotebookId(): String?
    fun setDefaultHighlightNotebookId(highlightNotebookId: String?)
    fun getAlwaysShowPaneActionBars(): Boolean
    fun getFollowPresentations(): Boolean
    fun setFollowPresentations(value: Boolean)
    fun getFollowNearbyPresentations(): Boolean
    fun setFollowNearbyPresentations(value: Boolean)
    fun getCitationsShortBibleFormat(): Boolean
    fun setCitationsShortBibleFormat(value: Boolean)
    fun getCitationStyle(): String?
    fun setCitationStyle(citationStyleId: String?)
    fun getHyperlinkCitations(): Boolean
    fun setHyperlinkCitations(hyperlinkCitations: Boolean)
    fun getCopyCitations(): Boolean
    fun setCopyCitations(copyCitations: Boolean)
    fun getExpandSelections(): Boolean
    fun setExpandSelections(expandSelections: Boolean)
    fun getSwipeToHighlight(): Boolean
    fun getKeepScreenOn(): Boolean
    /**
     * Listeners stay registered until removeOnAppSettingsChangedListener is called with the same
     * listener.
     */
    fun addOnAppSettingsChangedListener(listener: DefaultSettingsModel.OnAppSettingsChangedListener?)
    fun removeOnAppSettingsChangedListener(listener: DefaultSettingsModel.OnAppSettingsChangedListener?)

    /**
     * This empty companion gives extension functions a SettingsModel.Companion receiver to attach
     * to.
     */
    companion object
}
