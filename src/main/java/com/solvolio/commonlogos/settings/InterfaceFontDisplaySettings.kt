/*
 * Gives interface text its display settings by wrapping a ResourceDisplaySettings built with 0.6
 * text scaling and the stock sans-serif font. Each getter forwards to that built object, except
 * text justification, which is always off.
 */
package com.solvolio.commonlogos.settings

import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder

/**
 * Settings for scaled and/or alternate default font to be used in the interface.
 */
class InterfaceFontDisplaySettings : ResourceDisplaySettings() {
    /**
     * Built once per instance from the application context; every getter except
     * getTextJustificationEnabled reads from this object.
     */
    private val settings = ResourceDisplaySettingsBuilder(ApplicationUtility.getApplicationContext())
        .setTextScaling(0.6f)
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
     * May return null, because the built settings' fontFace is nullable and is passed through
     * unchanged.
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

    /**
     * Returns the built object's scale as is, so the 0.6 scaling set on the builder is not applied
     * again here.
     */
    override fun getTextScale(): Float {
        return settings.textScale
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
        return false // don't enable text justification inside interface font
    }

    companion object
}
