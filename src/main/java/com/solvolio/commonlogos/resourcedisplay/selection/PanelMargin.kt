/*
 * Picks a side margin for a resource panel from the panel's width, the user's margin setting and
 * the app mode. Six width-to-margin tables in dip are kept, one for each pair of mode and setting.
 * On each call, getMarginPx reads the settings through the application context and converts the
 * panel width to dip. It then chooses a table and converts the matched margin back to pixels.
 */
package com.solvolio.commonlogos.resourcedisplay.selection

import com.solvolio.commonlogos.AppMode
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.ApplicationUtility

object PanelMargin {
    /**
     * Each table lists minimum widths in dip in descending order, ending at 0; mapOf keeps
     * insertion order, and the lookup relies on that order.
     */
    private val m_smallMarginByScreenWidth
            = mapOf(1024 to 48, 720 to 28, 0 to 18)

    private val m_mediumMarginByScreenWidth
            = mapOf(1600 to 128, 1024 to 62, 720 to 48, 0 to 28)

    private val m_largeMarginByScreenWidth
            = mapOf(1600 to 228, 1024 to 128, 720 to 62, 0 to 48)

    /**
     * NORMAL tables match the ADVANCED ones below 1280 dip and give wider margins from 1280 dip
     * up.
     */
    private val m_normalSmallMarginByScreenWidth
            = mapOf(1600 to 128, 1280 to 62, 1024 to 48, 720 to 28, 0 to 18)

    private val m_normalMediumMarginByScreenWidth
            = mapOf(1600 to 230, 1280 to 128, 1024 to 62, 720 to 48, 0 to 28)

    private val m_normalLargeMarginByScreenWidth
            = mapOf(1600 to 310, 1280 to 230, 1024 to 128, 720 to 62, 0 to 48)

    /**
     * Example: a 1100 dip panel in NORMAL mode with READER margins skips 1600 and 1280, matches
     * 1024 and yields 62 dip. The 0 entry catches any non-negative width; a negative width matches
     * nothing, and firstNotNullOf throws.
     */
    fun getMarginPx(panelWidthPx: Int): Int {
        val context = ApplicationUtility.getApplicationContext()
        val settingsModel: SettingsModel = LogosServices.getSettingsModel(context)
        val marginType = settingsModel.marginType
        val appMode = settingsModel.appMode

        val panelWidthDip = LengthUtility.scalePxToDip(panelWidthPx)
        val map = when (appMode) {
            AppMode.NORMAL -> {
                when (marginType) {
                    DefaultSettingsModel.MarginType.PHONE -> {
                        m_normalSmallMarginByScreenWidth
                    }
                    DefaultSettingsModel.MarginType.READER -> {
                        m_normalMediumMarginByScreenWidth
                    }
                    DefaultSettingsModel.MarginType.TABLET -> {
                        m_normalLargeMarginByScreenWidth
                    }
                }
            }
            AppMode.ADVANCED -> {
                when (marginType) {
                    DefaultSettingsModel.MarginType.PHONE -> {
                        m_smallMarginByScreenWidth
                    }
                    DefaultSettingsModel.MarginType.READER -> {
                        m_mediumMarginByScreenWidth
                    }
                    DefaultSettingsModel.MarginType.TABLET -> {
                        m_largeMarginByScreenWidth
                    }
                }
            }
        }
        // maps are ordered from widest to narrowest, so the first fitting width wins
        val marginDip = map.firstNotNullOf { (width, margin) -> if (width <= panelWidthDip) margin else null }
        return LengthUtility.scaleDipToPx(marginDip)
    }
}
