/*
 * Provides the ReportTemplate EnumJsonAdapter through Dagger; get() forwards the held module to
 * the static method, which asks the module for the adapter.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReportTemplateAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideReportTemplateAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideReportTemplateAdapter$network_release(EnumAdapterModule instance) {
        // A null result is refused with NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideReportTemplateAdapter$network_release());
    }
}
