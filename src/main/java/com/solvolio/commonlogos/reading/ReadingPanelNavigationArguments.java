package com.solvolio.commonlogos.reading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.history.HistoryOptions;

/**
 * An immutable object which encapsulates options for panel navigation.
 */
public final class ReadingPanelNavigationArguments {
    /**
     * Callers must pass a non-null navigation source, because its getter is declared non-null.
     * Link and history options may be null.
     */
    private final NavigationSource m_navigationSource;
    private final PaneLinkOptions m_paneLinkOptions;
    private final HistoryOptions m_historyOptions;

    /**
     * Create a new navigation arguments object.  Note that some arguments can be null.
     *
     * @param navigationSource Identifies the source of the navigation.
     * @param paneLinkOptions Specifies whether the resulting reference should be linked to in other
     *                        panels.
     */
    public ReadingPanelNavigationArguments(NavigationSource navigationSource,
                                           @Nullable PaneLinkOptions paneLinkOptions,
                                           HistoryOptions historyOptions) {
        // The fields are final and set only here. The option objects are kept as passed, not
        // copied.
        m_navigationSource = navigationSource;
        m_paneLinkOptions = paneLinkOptions;
        m_historyOptions = historyOptions;
    }

    @NonNull
    public NavigationSource getNavigationSource() {
        return m_navigationSource;
    }

    @Nullable
    public PaneLinkOptions getPaneLinkOptions() {
        return m_paneLinkOptions;
    }

    @Nullable
    public HistoryOptions getHistoryOptions() {
        return m_historyOptions;
    }

    @Override
    public String toString() {
        return "ReadingPanelNavigationArguments[" +
            "source=" + m_navigationSource +
            ", linkOptions=" + m_paneLinkOptions +
            ", historyOptions=" + m_historyOptions +
            "]";
    }
}
