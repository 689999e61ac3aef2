package com.solvolio.digitallibrary.visualmarkup.notes;

/**
 * Cached data of a visual filter, flagged when it must be reloaded.
 */
public class CachedVisualFilterData
{
    private boolean m_needsRefresh;

    public boolean needsRefresh()
    {
        return m_needsRefresh;
    }

    public void setNeedsRefresh()
    {
        m_needsRefresh = true;
    }

    public void setRefreshed()
    {
        m_needsRefresh = false;
    }
}
