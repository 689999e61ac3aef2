/*
 * Dagger factory for the AutoCompleteKind EnumJsonAdapter; get() passes the stored module to the
 * static provider, which calls the module's method and returns its adapter.
 */
package com.solvolio.data.network.libraryautocompleteapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAutoCompleteKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideAutoCompleteKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideAutoCompleteKindAdapter$network_release(EnumAdapterModule instance) {
        // A null result fails fast with NullPointerException rather than being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideAutoCompleteKindAdapter$network_release());
    }
}
