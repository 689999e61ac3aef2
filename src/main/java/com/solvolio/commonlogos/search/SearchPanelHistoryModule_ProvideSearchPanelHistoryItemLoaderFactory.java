/*
 * Dagger factory that exposes the module's provideSearchPanelHistoryItemLoader result as a
 * SearchPanelHistoryItemLoader.Companion. get delegates to the static method, which passes the
 * module's result through checkNotNullFromProvides, so a null fails there instead of reaching the
 * caller.
 */
package com.solvolio.commonlogos.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchPanelHistoryModule_ProvideSearchPanelHistoryItemLoaderFactory
        implements Factory<SearchPanelHistoryItemLoader.Companion> {
    private final SearchPanelHistoryModule module;

    public SearchPanelHistoryModule_ProvideSearchPanelHistoryItemLoaderFactory(
            SearchPanelHistoryModule module) {
        this.module = module;
    }

    @Override
    public SearchPanelHistoryItemLoader.Companion get() {
        return provideSearchPanelHistoryItemLoader(module);
    }

    public static SearchPanelHistoryItemLoader.Companion provideSearchPanelHistoryItemLoader(
            SearchPanelHistoryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchPanelHistoryItemLoader());
    }
}
