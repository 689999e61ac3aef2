/*
 * Dagger factory exposing the MediaKind EnumJsonAdapter: get() routes through the static method,
 * which calls the stored module's matching provider.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideMediaKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @java.lang.Override
    public EnumJsonAdapter<?> get() {
        return provideMediaKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideMediaKindAdapter$network_release(EnumAdapterModule instance) {
        // A null adapter from the module is rejected with NullPointerException rather than
        // returned.
        return Preconditions.checkNotNullFromProvides(instance.provideMediaKindAdapter$network_release());
    }
}
