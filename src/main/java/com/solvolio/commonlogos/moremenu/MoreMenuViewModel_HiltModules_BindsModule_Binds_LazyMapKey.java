package com.solvolio.commonlogos.moremenu;

/**
 * Holds the class name of the view model used as its lazy map key.
 */
public final class MoreMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    /**
     * Must equal the fully qualified name of MoreMenuViewModel. A plain string does not change
     * when the class is renamed or moved.
     */
    public static String lazyClassKeyName = "com.solvolio.commonlogos.moremenu.MoreMenuViewModel";
}
