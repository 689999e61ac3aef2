/*
 * Hands Dagger the ArticleListGroupKind EnumJsonAdapter: get() forwards the held module into the
 * static method, which fetches the adapter from EnumAdapterModule.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideArticleListGroupKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideArticleListGroupKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideArticleListGroupKindAdapter$network_release(
            EnumAdapterModule instance) {
        // A null adapter from the module stops here with NullPointerException, so consumers always
        // get a non-null value.
        return Preconditions.checkNotNullFromProvides(instance.provideArticleListGroupKindAdapter$network_release());
    }
}
