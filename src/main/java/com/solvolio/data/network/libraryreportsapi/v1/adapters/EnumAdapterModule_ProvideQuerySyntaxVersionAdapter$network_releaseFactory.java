/*
 * Provides the QuerySyntaxVersion EnumJsonAdapter to Dagger by having get() pass the stored
 * EnumAdapterModule into a static method that asks it for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideQuerySyntaxVersionAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideQuerySyntaxVersionAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideQuerySyntaxVersionAdapter$network_release(EnumAdapterModule instance) {
        // Fails fast with NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideQuerySyntaxVersionAdapter$network_release());
    }
}
