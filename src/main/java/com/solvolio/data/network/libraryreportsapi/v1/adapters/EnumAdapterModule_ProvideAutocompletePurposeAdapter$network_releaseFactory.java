/*
 * Dagger factory for the AutocompletePurpose EnumJsonAdapter: get() passes the stored module to a
 * static helper that calls the module and checks the result.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAutocompletePurposeAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideAutocompletePurposeAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideAutocompletePurposeAdapter$network_release(
            EnumAdapterModule instance) {
        // Throws NullPointerException if the module yields null, keeping null adapters out of
        // injection.
        return Preconditions.checkNotNullFromProvides(instance.provideAutocompletePurposeAdapter$network_release());
    }
}
