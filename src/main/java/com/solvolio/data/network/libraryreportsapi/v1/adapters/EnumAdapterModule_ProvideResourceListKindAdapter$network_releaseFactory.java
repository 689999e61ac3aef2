/*
 * Dagger factory for the ResourceListKind EnumJsonAdapter; get() hands the stored module to the
 * static method, which fetches the adapter from EnumAdapterModule.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideResourceListKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideResourceListKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideResourceListKindAdapter$network_release(EnumAdapterModule instance) {
        // A null from the module triggers NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideResourceListKindAdapter$network_release());
    }
}
