/*
 * Dagger factory for the ReportLensKind EnumJsonAdapter: get() feeds the stored module into a
 * static method that calls EnumAdapterModule for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReportLensKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideReportLensKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideReportLensKindAdapter$network_release(EnumAdapterModule instance) {
        // Throws NullPointerException if that call returns null, so no null adapter is injected.
        return Preconditions.checkNotNullFromProvides(instance.provideReportLensKindAdapter$network_release());
    }
}
