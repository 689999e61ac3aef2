package com.solvolio.commonlogos.moremenu;

/**
 * Holds the class name of the view model used as its lazy map key.
 */
public final class MoreMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    /**
     * Must match the key in the Binds holder and the view model's qualified name.
     */
    public static String lazyClassKeyName = "com.solvolio.commonlogos.moremenu.MoreMenuViewModel";
}
