/*
 * Records a guide panel navigation in the reading panel's back history and, when asked, in the
 * global history. Duplicates are avoided per worksheet section: an earlier entry from the same
 * navigation is replaced, and an entry whose location equals the previous one for that section is
 * skipped.
 */
package com.solvolio.commonlogos.guides;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.history.HistoryManager;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.data.infrastructure.ApplicationUtility;

public class GuidePanelUtility {

    /**
     * EXCLUDE skips all recording. Any other history option updates the back history, but the
     * global history is updated only when addGlobalHistoryItem is true and the option is INCLUDE.
     */
    public static void updateHistory(GuidePanelHistoryItem historyItem,
                                     ReadingPanelNavigationArguments arguments,
                                     boolean addGlobalHistoryItem) {

        if (arguments.getHistoryOptions() == HistoryOptions.EXCLUDE)
            return;

        HistoryManager historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext());
        ReadingPanelBackHistoryManager readingPanelBackHistoryManager = historyManager.getPanelBackHistoryManager();

        ReadingPanelHistoryItem lastHistoryItemForWorksheetSection =
                readingPanelBackHistoryManager.findLastBackHistoryItemForWorksheetSection(historyItem.getWorksheetSectionId());

        // If the last back history item for this worksheet section belongs to the same navigation,
        // remove it and look up the one before it.
        if (lastHistoryItemForWorksheetSection != null) {
            // Repeated updates within one navigation (same navigation id) replace that
            // navigation's entry instead of stacking, so the comparison below is made against the
            // entry from the previous navigation.
            if (lastHistoryItemForWorksheetSection.getNavigationId() == arguments.getNavigationId()) {
                readingPanelBackHistoryManager.removeBackHistoryItem(lastHistoryItemForWorksheetSection);

                lastHistoryItemForWorksheetSection =
                        readingPanelBackHistoryManager.findLastBackHistoryItemForWorksheetSection(historyItem.getWorksheetSectionId());
            }
        }

        // Only add the new item when its location differs from the last one for that worksheet section.
        if (historyItem.locationEquals(lastHistoryItemForWorksheetSection))
            return;

        // Reached only when there is no earlier entry for the section or its location differs.
        readingPanelBackHistoryManager.submitBackHistoryItem(historyItem);

        if (addGlobalHistoryItem && arguments.getHistoryOptions() == HistoryOptions.INCLUDE)
            historyManager.submitHistoryItemAsync(historyItem);
    }

}
