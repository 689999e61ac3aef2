/*
 * Gives resource popups their display settings by wrapping a ResourceDisplaySettings built with
 * the stock sans-serif font and no text scaling set on the builder. Getters forward to that built
 * object, except that the text scale is cut to nine tenths and text justification is always off.
 */
package com.solvolio.commonlogos.settings

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder

/**
 * Settings for scaled and/or alternate default font to be used in resource popups.
 */
class ResourcePopupDisplaySettings : ResourceDisplaySettings() {
    /**
     * Built once per instance from the application context; unlike the interface settings, only
     * the font name is set on the builder.
     */
    private val settings = ResourceDisplaySettingsBuilder(ApplicationUtility.getApplicationContext())
        .setFontName(FontManager.getFontNameForStockFont(FontManager.StockFontFace.SANSSERIF))
        .build()

    override fun getReadColumns(): ReadColumns {
        return settings.getReadColumns()
    }

    override fun getIsScrollingReadView(): Boolean {
        return settings.getIsScrollingReadView()
    }

    override fun getColorScheme(): ColorScheme {
        return settings.getColorScheme()
    }

    /**
     * May return null, passed through unchanged from the built settings.
     */
    override fun getFontFace(): FontManager.StockFontFace? {
        return settings.fontFace
    }

    override fun getDefaultFont(): String {
        return settings.defaultFont
    }

    override fun getGreekFont(): String {
        return settings.greekFont
    }

    override fun getHebrewFont(): String {
        return settings.hebrewFont
    }

    override fun getTextScale(): Float {
        // Shrinks the built scale by ten percent, so 1.0 becomes 0.9 and 1.2 becomes 1.08.
        return settings.textScale * 0.9f
    }

    override fun getLineSpacing(): Float {
        return settings.lineSpacing
    }

    override fun getShowWordsOfChristRed(): Boolean {
        return settings.showWordsOfChristRed
    }

    override fun getShowInlineFootnotes(): Boolean {
        return settings.showInlineFootnotes
    }

    override fun getTextJustificationEnabled(): Boolean {
        return false // don't enable text justification inside popups
    }

    companion object
}
