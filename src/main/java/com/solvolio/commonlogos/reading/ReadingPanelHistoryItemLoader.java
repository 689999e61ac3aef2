package com.solvolio.commonlogos.reading;

import com.solvolio.core.utility.collections.ParametersDictionary;

/**
 * Rebuilds history items from saved parameters. Its name should equal the getName of the items it
 * produces, which is the value saved under Name.
 */
public abstract class ReadingPanelHistoryItemLoader {
    private final String m_name;

    /**
     * Get the name of the history item generation.
     * Will match the getName() from the generated object.
     */
    public String getName() {
        return m_name;
    }

    public ReadingPanelHistoryItemLoader(String name) {
        m_name = name;
    }

    public abstract ReadingPanelHistoryItem load(ParametersDictionary parameters);
}
