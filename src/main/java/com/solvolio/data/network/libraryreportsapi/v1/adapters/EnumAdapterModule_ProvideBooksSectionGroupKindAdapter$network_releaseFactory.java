/*
 * Exposes the BooksSectionGroupKind EnumJsonAdapter to Dagger; get() delegates to the static
 * method, which asks the held EnumAdapterModule for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideBooksSectionGroupKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideBooksSectionGroupKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideBooksSectionGroupKindAdapter$network_release(
            EnumAdapterModule instance) {
        // The module's result must be non-null; a null triggers NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideBooksSectionGroupKindAdapter$network_release());
    }
}
