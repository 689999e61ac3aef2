/*
 * Provides the CommandKind EnumJsonAdapter through Dagger: get() feeds the stored module into the
 * static method, which calls the module's provider.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideCommandKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideCommandKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideCommandKindAdapter$network_release(EnumAdapterModule instance) {
        // A null from the module fails with NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideCommandKindAdapter$network_release());
    }
}
