/*
 * Exposes the ResourceSummarizationErrorKind EnumJsonAdapter to Dagger: get() forwards the held
 * module into a static method, which calls the module and validates the result.
 */
package com.solvolio.data.network.libraryreportsapi.v1.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideResourceSummarizationErrorKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
    private EnumAdapterModule module;

    @Override
    public EnumJsonAdapter<?> get() {
        return provideResourceSummarizationErrorKindAdapter$network_release(module);
    }

    public static EnumJsonAdapter<?> provideResourceSummarizationErrorKindAdapter$network_release(
            EnumAdapterModule instance) {
        // checkNotNullFromProvides throws NullPointerException on null, so no null adapter reaches
        // the graph.
        return Preconditions.checkNotNullFromProvides(instance.provideResourceSummarizationErrorKindAdapter$network_release());
    }
}
