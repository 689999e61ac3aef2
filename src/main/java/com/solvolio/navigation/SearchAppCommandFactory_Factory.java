/*
 * Produces a SearchAppCommandFactory wired with a search-kind settings factory taken from its
 * provider on every get. get is just newInstance applied to the provider's current value, and
 * newInstance serves callers that already hold the settings factory.
 */
package com.solvolio.navigation;

import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;

import dagger.internal.Provider;

public final class SearchAppCommandFactory_Factory implements Provider {
    private javax.inject.Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;

    public SearchAppCommandFactory_Factory(javax.inject.Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider) {
        this.searchKindSettingsFactoryProvider = searchKindSettingsFactoryProvider;
    }

    @Override
    public SearchAppCommandFactory get() {
        return newInstance(searchKindSettingsFactoryProvider.get());
    }

    public static SearchAppCommandFactory newInstance(
            ISearchKindSettingsFactory searchKindSettingsFactory) {
        return new SearchAppCommandFactory(searchKindSettingsFactory);
    }
}
