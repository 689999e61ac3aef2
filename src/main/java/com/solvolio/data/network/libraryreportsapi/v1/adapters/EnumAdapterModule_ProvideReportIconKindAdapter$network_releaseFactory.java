/*
 * Exposes the ReportIconKind EnumJsonAdapter through Dagger: get() passes the stored module to a
 * static helper that calls the module's provider.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReportIconKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideReportIconKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideReportIconKindAdapter$network_release(EnumAdapterModule instance) {
        // A null from the module raises NullPointerException rather than being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideReportIconKindAdapter$network_release());
    }
}
