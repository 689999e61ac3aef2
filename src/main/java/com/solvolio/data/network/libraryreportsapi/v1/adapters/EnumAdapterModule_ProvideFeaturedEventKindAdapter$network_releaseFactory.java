/*
 * Dagger factory for the FeaturedEventKind EnumJsonAdapter: the constructor stores the
 * EnumAdapterModule, get() forwards it to the static method, and that method calls the module and
 * checks for null.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideFeaturedEventKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    /**
     * The same module instance serves every later get() call.
     */
    public EnumAdapterModule_ProvideFeaturedEventKindAdapter$network_releaseFactory(EnumAdapterModule module) {
        this.module = module;
    }

    @Override
    public EnumJsonAdapter<?> get() {
        return provideFeaturedEventKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideFeaturedEventKindAdapter$network_release(
            EnumAdapterModule instance) {
        // A null result raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideFeaturedEventKindAdapter$network_release());
    }
}
