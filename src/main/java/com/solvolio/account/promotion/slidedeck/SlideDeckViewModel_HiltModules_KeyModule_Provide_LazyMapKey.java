/*
 * Holds the same SlideDeckViewModel class-name key string for the KeyModule binding.
 */
package com.solvolio.account.promotion.slidedeck;

public final class SlideDeckViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.solvolio.account.promotion.slidedeck.SlideDeckViewModel";
}
