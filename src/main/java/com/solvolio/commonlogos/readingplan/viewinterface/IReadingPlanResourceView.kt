/*
 * Contract for a reading-plan resource pane: it supplies its pane's header/footer options, accepts
 * ready navigation requests and exposes back history.
 */
package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager
import com.solvolio.commonlogos.resourcedisplay.NavigateResourcePanelArguments

interface IReadingPlanResourceView {
    val resourceHeaderFooterOptionsForPane: HeaderFooterOptions
    fun onRequestReady(args: NavigateResourcePanelArguments)
    /**
     * Nullable, so a pane may have no back-history manager.
     */
    val panelHistoryManager: ReadingPanelBackHistoryManager?
    fun updateHistory()
}
