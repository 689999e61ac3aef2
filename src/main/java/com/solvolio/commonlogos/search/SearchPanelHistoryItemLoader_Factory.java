/*
 * Dagger factory for SearchPanelHistoryItemLoader. get asks the stored provider for an
 * ISearchAppCommandFactory and passes it to newInstance, which calls the loader's constructor.
 * Each get builds a new loader, so any sharing depends on how the provider is scoped.
 */
package com.solvolio.commonlogos.search;

import com.solvolio.utility.navigation.ISearchAppCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchPanelHistoryItemLoader_Factory implements Factory<SearchPanelHistoryItemLoader> {
    private final Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

    public SearchPanelHistoryItemLoader_Factory(
            Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider) {
        this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
    }

    @Override
    public SearchPanelHistoryItemLoader get() {
        return newInstance(searchAppCommandFactoryProvider.get());
    }

    public static SearchPanelHistoryItemLoader newInstance(
            ISearchAppCommandFactory searchAppCommandFactory) {
        return new SearchPanelHistoryItemLoader(searchAppCommandFactory);
    }
}
