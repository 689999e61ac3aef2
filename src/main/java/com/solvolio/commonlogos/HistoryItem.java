/*
 * Immutable pairing of a numeric id with a ReadingPanelHistoryItem, both set once in the
 * constructor and only read back afterward.
 */
package com.solvolio.commonlogos;

import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;

public final class HistoryItem
{
  private final long m_id;

  private final ReadingPanelHistoryItem m_sourceItem;

  public HistoryItem(long id, ReadingPanelHistoryItem sourceItem)
  {
    m_id = id;
    m_sourceItem = sourceItem;
  }

  public long getId()
  {
    return m_id;
  }

  public ReadingPanelHistoryItem getSourceItem()
  {
    return m_sourceItem;
  }
}
