/*
 * Gathers the app's reading and display preferences behind one interface: feature flags, preferred
 * and study Bible resource ids, color scheme and theme, fonts, text scale and line spacing,
 * reading-view options, the default highlight notebook, presentation following, citation
 * formatting and selection behavior. Most values have only a getter here, so callers of this
 * interface can change just the few that pair a getter with a setter, such as the citation options
 * and the preferred Bible.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.digitallibrary.FontManager;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

/**
 * Read and write access to app settings, using enum and listener types from DefaultSettingsModel.
 * Changes are announced to listeners registered with addOnAppSettingsChangedListener.
 */
public interface SettingsModel {
    DefaultSettingsModel.MarginType getMarginType();
    /**
     * Feature switches, each read as a plain boolean that callers branch on directly.
     */
    boolean isFeatureReadingPlans2026Enabled();
    boolean isFeatureResearchAssistantEnabled();
    boolean isFeatureNewMediaResourcePanelEnabled();
    String getPreferredBibleResourceId();
    /**
     * Paired with clearPreferredBibleResourceId, which removes the choice without taking a value.
     */
    void setPreferredBibleResourceId(String value);
    void clearPreferredBibleResourceId();
    String getStudyBibleResourceId();
    void setStudyBibleResourceId(String id);
    boolean isSystemColorScheme();
    ResourceDisplaySettings.ColorScheme getColorScheme();
    ResourceDisplaySettings.ColorScheme getColorSetting();
    boolean isDarkTheme();
    boolean updateSystemDark(Context context);
    FontManager.StockFontFace getFontFace();
    String getDefaultFont();
    String getGreekFont();
    String getHebrewFont();
    boolean canReportTypos();
    float getTextScale();
    float getLineSpacing();
    boolean getTextJustificationEnabled();
    AppMode getAppMode();
    boolean getIsScrollingReadView();
    boolean getShowWordsOfChristRed();
    boolean getLinkPanels();
    String getDefaultHighlightNotebookId();
    /**
     * The notebook is named by a string id, like the Bible resources above.
     */
    void setDefaultHighlightNotebookId(String highlightNotebookId);
    boolean getAlwaysShowPaneActionBars();
    boolean getFollowPresentations();
    void setFollowPresentations(boolean value);
    boolean getFollowNearbyPresentations();
    void setFollowNearbyPresentations(boolean value);
    boolean getCitationsShortBibleFormat();
    void setCitationsShortBibleFormat(boolean value);
    /**
     * The citation style is read and written as a string id, as the setter's parameter
     * citationStyleId shows.
     */
    String getCitationStyle();
    void setCitationStyle(String citationStyleId);
    boolean getHyperlinkCitations();
    void setHyperlinkCitations(boolean hyperlinkCitations);
    boolean getCopyCitations();
    void setCopyCitations(boolean copyCitations);
    boolean getExpandSelections();
    void setExpandSelections(boolean expandSelections);
    boolean getSwipeToHighlight();
    boolean getKeepScreenOn();
    /**
     * Listeners stay registered until removeOnAppSettingsChangedListener is called with the same
     * listener.
     */
    void addOnAppSettingsChangedListener(DefaultSettingsModel.OnAppSettingsChangedListener listener);
    void removeOnAppSettingsChangedListener(DefaultSettingsModel.OnAppSettingsChangedListener listener);
}
