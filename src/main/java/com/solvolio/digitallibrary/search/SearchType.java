package com.solvolio.digitallibrary.search;

import com.solvolio.commonlogos.R;
import com.solvolio.core.utility.ApplicationUtility;

/**
 * The kind of a search: a basic search of the text, or a Bible search over Bible references. The
 * saved form (toString) is "Basic" or "Bible".
 */
public enum SearchType {
    BASIC("Basic", R.string.search_basic),
    BIBLE("Bible", R.string.search_bible);

    private final String m_savedName;
    private final int m_titleResId;

    SearchType(String savedName, int titleResId) {
        m_savedName = savedName;
        m_titleResId = titleResId;
    }

    /**
     * The title shown to the user, in the current locale.
     */
    public String getLocalized() {
        return ApplicationUtility.getApplicationContext().getString(m_titleResId);
    }

    @Override
    public String toString() {
        return m_savedName;
    }

    /**
     * Reads the saved form, ignoring case; null or an unknown name gives BASIC.
     */
    public static SearchType parse(String text) {
        if (text != null) {
            for (SearchType searchType : values()) {
                if (searchType.m_savedName.equalsIgnoreCase(text.trim()) || searchType.name().equalsIgnoreCase(text.trim())) {
                    return searchType;
                }
            }
        }
        return BASIC;
    }
}
