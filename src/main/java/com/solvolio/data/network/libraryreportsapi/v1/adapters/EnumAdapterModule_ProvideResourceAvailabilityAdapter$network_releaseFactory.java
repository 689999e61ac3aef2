/*
 * Hands Dagger the ResourceAvailability EnumJsonAdapter: get() routes the stored EnumAdapterModule
 * through a static method that calls its matching provider.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideResourceAvailabilityAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideResourceAvailabilityAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideResourceAvailabilityAdapter$network_release(
            EnumAdapterModule instance) {
        // NullPointerException is thrown if the module returns null, so consumers get a non-null
        // adapter or an error.
        return Preconditions.checkNotNullFromProvides(instance.provideResourceAvailabilityAdapter$network_release());
    }
}
