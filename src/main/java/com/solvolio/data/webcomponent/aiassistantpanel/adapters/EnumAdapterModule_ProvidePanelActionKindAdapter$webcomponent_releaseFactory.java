/*
 * Dagger factory that supplies a Moshi EnumJsonAdapter by calling the module's
 * providePanelActionKindAdapter$webcomponent_release on each get; the enum type is wildcarded
 * here, so it is fixed by the module.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class
EnumAdapterModule_ProvidePanelActionKindAdapter$webcomponent_releaseFactory implements
                                                                                     Factory<EnumJsonAdapter<?>> {

    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return providePanelActionKindAdapter$webcomponent_release(module);
    }

    public static EnumJsonAdapter<?> providePanelActionKindAdapter$webcomponent_release(
            EnumAdapterModule instance) {
        // A null from the module throws a NullPointerException here instead of being provided.
        return Preconditions.checkNotNullFromProvides(
                instance.providePanelActionKindAdapter$webcomponent_release());
    }
}
