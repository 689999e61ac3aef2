/*
 * Dagger factory for the RecommendedReadingLinkKind EnumJsonAdapter; get() forwards the held
 * module to the static method, which retrieves the adapter from EnumAdapterModule.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideRecommendedReadingLinkKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideRecommendedReadingLinkKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideRecommendedReadingLinkKindAdapter$network_release(EnumAdapterModule instance) {
        // checkNotNullFromProvides throws NullPointerException on a null result, so injection
        // never receives null.
        return Preconditions.checkNotNullFromProvides(instance.provideRecommendedReadingLinkKindAdapter$network_release());
    }
}
