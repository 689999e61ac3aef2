/*
 * Dagger factory that returns KeyModule.provide's result, boxed as a Boolean, on each get call.
 */
package com.solvolio.commonlogos.search;

import dagger.internal.Factory;

public final class SearchPanelTracker_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static boolean provide() {
        return SearchPanelTracker_HiltModules.KeyModule.provide();
    }
}
