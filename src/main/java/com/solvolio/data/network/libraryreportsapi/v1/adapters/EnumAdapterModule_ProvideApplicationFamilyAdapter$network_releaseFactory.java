/*
 * Supplies the ApplicationFamily EnumJsonAdapter through Dagger: get() hands the stored
 * EnumAdapterModule to the static method, which calls the matching module method.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideApplicationFamilyAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideApplicationFamilyAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideApplicationFamilyAdapter$network_release(EnumAdapterModule instance) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
        // null adapter is injected.
        return Preconditions.checkNotNullFromProvides(instance.provideApplicationFamilyAdapter$network_release());
    }
}
