/*
 * Supplies the ResourceSummaryKind EnumJsonAdapter through Dagger; get() passes the stored
 * EnumAdapterModule to a static method that asks it for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideResourceSummaryKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideResourceSummaryKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideResourceSummaryKindAdapter$network_release(
            EnumAdapterModule instance) {
        // A null from the module fails with NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideResourceSummaryKindAdapter$network_release());
    }
}
