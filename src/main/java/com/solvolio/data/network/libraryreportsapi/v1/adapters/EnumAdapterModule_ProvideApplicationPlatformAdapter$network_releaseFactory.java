/*
 * Dagger factory exposing the ApplicationPlatform EnumJsonAdapter; get() delegates to the static
 * provider with the held module, and callers may also invoke that static method directly.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideApplicationPlatformAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideApplicationPlatformAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideApplicationPlatformAdapter$network_release(EnumAdapterModule instance) {
        // Rejects a null module result with NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideApplicationPlatformAdapter$network_release());
    }
}
