/*
 * Exposes SlideDeckViewModel's fully qualified class name as a string key.
 */
package com.solvolio.account.promotion.slidedeck;

public final class SlideDeckViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.solvolio.account.promotion.slidedeck.SlideDeckViewModel";
}
