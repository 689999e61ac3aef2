/*
 * Provides the ArticleListSortKind EnumJsonAdapter to Dagger by routing get() through a static
 * method that reads the adapter from the stored EnumAdapterModule.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideArticleListSortKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideArticleListSortKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideArticleListSortKindAdapter$network_release(
            EnumAdapterModule instance) {
        // A null from the module method raises NullPointerException rather than being returned to
        // the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideArticleListSortKindAdapter$network_release());
    }
}
