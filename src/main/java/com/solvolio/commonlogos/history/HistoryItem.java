/*
 * Pairs a numeric id with a reading-panel history item in an immutable holder; both values are
 * fixed at construction and only read back through the getters.
 */
package com.solvolio.commonlogos.history;

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;

public final class HistoryItem {
    private final long m_id;
    private final ReadingPanelHistoryItem m_sourceItem;

    public HistoryItem(long id, ReadingPanelHistoryItem sourceItem) {
        m_id = id;
        m_sourceItem = sourceItem;
    }

    public long getId() {
        return m_id;
    }

    public ReadingPanelHistoryItem getSourceItem() {
        return m_sourceItem;
    }
}
