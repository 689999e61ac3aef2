/*
 * Provides the SearchKind EnumJsonAdapter to Dagger: get() delegates to the static method, which
 * calls the held module's matching provider.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSearchKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideSearchKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideSearchKindAdapter$network_release(EnumAdapterModule instance) {
        // A null adapter raises NullPointerException here instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideSearchKindAdapter$network_release());
    }
}
