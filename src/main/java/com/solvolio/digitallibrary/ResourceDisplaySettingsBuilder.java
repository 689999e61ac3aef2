/*
 * Builds a ResourceDisplaySettings that layers optional overrides over other settings. The builder
 * only records values, with null meaning unset. build hands them to the private wrapper, whose
 * getters answer with the explicit override first, then a wrapped settings object if setSettings
 * supplied one, then the SettingsModel or a fixed default. The SettingsModel is fetched when build
 * runs but read on every getter call, so those fallbacks follow later changes to it. Some
 * properties skip tiers, as each getter shows.
 */
package com.solvolio.digitallibrary;

import android.content.Context;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.SettingsModel;

public final class ResourceDisplaySettingsBuilder {

    /**
     * Each getter resolves its value on every call instead of caching it, so a result can change
     * if the wrapped object or the settings model changes.
     */
    private static class WrappedResourceDisplaySettings extends ResourceDisplaySettings {

        protected WrappedResourceDisplaySettings(Context context, Float scaling, Float lineSpacing, ColorScheme colorScheme,
                                                 String fontName, FontManager.StockFontFace fontFace, ResourceDisplaySettings settings,
                                                 Boolean showInlineFootnotes) {
            m_overrideColorScheme = colorScheme;
            m_overrideScaling = scaling;
            m_overrideLineSpacing = lineSpacing;
            m_overrideFontName = fontName;
            m_overrideFontFace = fontFace;
            m_displaySettingOverrides = settings;
            m_overrideShowInlineFootnotes = showInlineFootnotes;
            m_currentSettings = LogosServices.getSettingsModel(context);
        }

        private final ColorScheme m_overrideColorScheme;
        private final Float m_overrideScaling;
        private final Float m_overrideLineSpacing;
        private final String m_overrideFontName;
        private final FontManager.StockFontFace m_overrideFontFace;
        private final ResourceDisplaySettings m_displaySettingOverrides;
        private final Boolean m_overrideShowInlineFootnotes;
        private final SettingsModel m_currentSettings;

        /**
         * This getter has no SettingsModel tier: without wrapped settings the layout is fixed at
         * one column.
         */
        @Override
        public ReadColumns getReadColumns() {
            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getReadColumns();
            else
                return ReadColumns.ONE;
        }

        /**
         * Returns false unless wrapped settings exist and report scrolling.
         */
        @Override
        public boolean getIsScrollingReadView() {
            return m_displaySettingOverrides != null && m_displaySettingOverrides.getIsScrollingReadView();
        }

        /**
         * Built with setColorScheme(SEPIA), this returns SEPIA whatever the wrapped settings say.
         * With no scheme set it asks the wrapped settings, and only when neither exists does it
         * read the settings model.
         */
        @Override
        public ColorScheme getColorScheme() {
            if (m_overrideColorScheme != null)
                return m_overrideColorScheme;

            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getColorScheme();

            return m_currentSettings.getColorScheme();
        }

        @Override
        public FontManager.StockFontFace getFontFace() {
            if (m_overrideFontFace != null)
                return m_overrideFontFace;

            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getFontFace();

            return m_currentSettings.getFontFace();
        }

        @Override
        public String getDefaultFont() {
            if (m_overrideFontName != null)
                return m_overrideFontName;

            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getDefaultFont();

            return m_currentSettings.getDefaultFont();
        }

        /**
         * Greek and Hebrew fonts have no builder override, so they come from the wrapped settings
         * or else from the settings model.
         */
        @Override
        public String getGreekFont() {
            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getGreekFont();

            return m_currentSettings.getGreekFont();
        }

        @Override
        public String getHebrewFont() {
            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getHebrewFont();

            return m_currentSettings.getHebrewFont();
        }

        /**
         * Null is checked before the Float is unboxed. With setTextScaling(1.5f) and wrapped
         * settings reporting 2, this returns 1.5.
         */
        @Override
        public float getTextScale() {
            if (m_overrideScaling != null)
                return m_overrideScaling;

            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getTextScale();

            return m_currentSettings.getTextScale();
        }

        @Override
        public float getLineSpacing() {
            if (m_overrideLineSpacing != null)
                return m_overrideLineSpacing;

            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getLineSpacing();

            return m_currentSettings.getLineSpacing();
        }

        /**
         * Ignores both the overrides and the wrapped settings and always returns the settings
         * model's value.
         */
        @Override
        public boolean getShowWordsOfChristRed() {
            return m_currentSettings.getShowWordsOfChristRed();
        }

        /**
         * Defaults to true when neither an override nor wrapped settings exist.
         */
        @Override
        public boolean getShowInlineFootnotes() {
            if (m_overrideShowInlineFootnotes != null) {
                return m_overrideShowInlineFootnotes;
            }

            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getShowInlineFootnotes();

            return true;
        }

        /**
         * Only the wrapped settings can turn justification on; otherwise it is false.
         */
        @Override
        public boolean getTextJustificationEnabled() {
            if (m_displaySettingOverrides != null)
                return m_displaySettingOverrides.getTextJustificationEnabled();

            return false;
        }
    }

    private final Context m_context;
    private Float m_scaling;
    private Float m_lineSpacing;
    private ResourceDisplaySettings.ColorScheme m_colorScheme;
    private String m_fontName;
    private FontManager.StockFontFace m_fontFace;
    private ResourceDisplaySettings m_displaySettings;
    private Boolean m_inlineFootnotes;

    public ResourceDisplaySettingsBuilder(Context context) {
        m_context = context;
    }

    /**
     * Each call creates a fresh wrapper from the current fields and leaves the builder unchanged,
     * so later setter calls do not affect wrappers already built. The wrapper obtains its
     * SettingsModel from the stored context at this moment.
     */
    public ResourceDisplaySettings build() {
        return new WrappedResourceDisplaySettings(m_context, m_scaling, m_lineSpacing,
                                                  m_colorScheme, m_fontName, m_fontFace, m_displaySettings,
                                                  m_inlineFootnotes);
    }

    /**
     * Passing null clears the override, so the wrapped settings or the settings model supply the
     * scheme.
     */
    public ResourceDisplaySettingsBuilder setColorScheme(ResourceDisplaySettings.ColorScheme colorScheme) {
        m_colorScheme = colorScheme;
        return this;
    }

    public ResourceDisplaySettingsBuilder setSettings(ResourceDisplaySettings settings) {
        m_displaySettings = settings;
        return this;
    }

    /**
     * Primitive parameters are boxed here and in setLineSpacing and setShowInlineFootnotes. After
     * any of these is called, its override cannot be returned to unset; it can only be given
     * another value.
     */
    public ResourceDisplaySettingsBuilder setTextScaling(float scaling) {
        m_scaling = Float.valueOf(scaling);
        return this;
    }

    public ResourceDisplaySettingsBuilder setFontName(String fontName) {
        m_fontName = fontName;
        return this;
    }

    public ResourceDisplaySettingsBuilder setStockFontFace(FontManager.StockFontFace fontFace) {
        m_fontFace = fontFace;
        return this;
    }

    public ResourceDisplaySettingsBuilder setShowInlineFootnotes(boolean showInlineFootnotes) {
        m_inlineFootnotes = showInlineFootnotes;
        return this;
    }

    public ResourceDisplaySettingsBuilder setLineSpacing(float lineSpacing) {
        m_lineSpacing = lineSpacing;
        return this;
    }
}
