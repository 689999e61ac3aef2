/*
 * Dagger factory for the SectionItemKind EnumJsonAdapter; get() forwards the stored module to a
 * static method that fetches the adapter from EnumAdapterModule.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideSectionItemKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideSectionItemKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideSectionItemKindAdapter$network_release(
            EnumAdapterModule instance) {
        // Throws NullPointerException if the module returns null, keeping null out of injection.
        return Preconditions.checkNotNullFromProvides(instance.provideSectionItemKindAdapter$network_release());
    }
}
