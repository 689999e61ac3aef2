/*
 * Supplies KeyModule.provide's result through the Factory interface, so get() always yields
 * Boolean.TRUE through autoboxing of true.
 */
package com.solvolio.account.promotion.slidedeck;

import dagger.internal.Factory;

public final class SlideDeckViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static boolean provide() {
        return SlideDeckViewModel_HiltModules.KeyModule.provide();
    }
}
