/*
 * Provides the AutoCompleteIconKind enum JSON adapter to Dagger: get() forwards the held
 * EnumAdapterModule to the static method, which asks the module for the adapter.
 */
package com.solvolio.data.network.libraryautocompleteapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAutoCompleteIconKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideAutoCompleteIconKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideAutoCompleteIconKindAdapter$network_release(EnumAdapterModule instance) {
        // A null from the module throws NullPointerException here instead of reaching consumers.
        return Preconditions.checkNotNullFromProvides(instance.provideAutoCompleteIconKindAdapter$network_release());
    }
}
