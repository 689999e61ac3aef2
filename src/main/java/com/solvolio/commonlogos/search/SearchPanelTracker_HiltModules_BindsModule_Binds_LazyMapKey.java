package com.solvolio.commonlogos.search;

/**
 * Holds the map key name for the {@link SearchPanelTracker} binding.
 */
public final class SearchPanelTracker_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * A plain string rather than a class reference, so it does not follow a class rename.
     */
    public static String lazyClassKeyName = "com.solvolio.commonlogos.search.SearchPanelTracker";
}
