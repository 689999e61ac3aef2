/*
 * Gives access to the panel back history manager that submitHistoryAndBackHistory uses.
 */
package com.solvolio.commonlogos.history

interface IHistoryManager {
    val panelBackHistoryManager : ReadingPanelBackHistoryManager
}
