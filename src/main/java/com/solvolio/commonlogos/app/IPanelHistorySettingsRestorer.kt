/*
 * Implementers apply a settings string taken from panel history.
 */
package com.solvolio.commonlogos.app

internal interface IPanelHistorySettingsRestorer {
    fun restoreSettingsFromPanelHistory(settings: String)
}
