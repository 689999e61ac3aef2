/*
 * Supplies the LayoutKind EnumJsonAdapter to Dagger; get() hands the held module to a static
 * method that fetches the adapter from EnumAdapterModule.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideLayoutKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideLayoutKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideLayoutKindAdapter$network_release(EnumAdapterModule instance) {
        // NullPointerException is thrown if the module returns null, so no null adapter is handed
        // out.
        return Preconditions.checkNotNullFromProvides(instance.provideLayoutKindAdapter$network_release());
    }
}
