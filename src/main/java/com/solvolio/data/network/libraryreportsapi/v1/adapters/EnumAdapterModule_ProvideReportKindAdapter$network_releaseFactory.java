/*
 * Supplies the ReportKind EnumJsonAdapter to Dagger; get() delegates to the static method, which
 * reads the adapter from the held EnumAdapterModule.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReportKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideReportKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideReportKindAdapter$network_release(EnumAdapterModule instance) {
        // A null module result stops here with NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideReportKindAdapter$network_release());
    }
}
