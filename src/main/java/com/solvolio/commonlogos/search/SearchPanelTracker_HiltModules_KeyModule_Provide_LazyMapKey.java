package com.solvolio.commonlogos.search;

/**
 * Holds the map key name for {@link SearchPanelTracker_HiltModules.KeyModule#provide()}.
 */
public final class SearchPanelTracker_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Must stay equal to SearchPanelTracker's fully qualified name, which the literal does not
     * track.
     */
    public static String lazyClassKeyName = "com.solvolio.commonlogos.search.SearchPanelTracker";
}
