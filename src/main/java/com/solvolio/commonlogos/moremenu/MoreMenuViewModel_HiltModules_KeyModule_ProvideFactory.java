/*
 * Supplies a Boolean by delegating to MoreMenuViewModel_HiltModules.KeyModule.provide, so get
 * always yields true, autoboxed from the static boolean result.
 */
package com.solvolio.commonlogos.moremenu;

import dagger.internal.Factory;

public final class MoreMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static boolean provide() {
        return MoreMenuViewModel_HiltModules.KeyModule.provide();
    }
}
