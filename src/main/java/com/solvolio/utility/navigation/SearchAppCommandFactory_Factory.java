/*
 * Builds a SearchAppCommandFactory from an ISearchKindSettingsFactory. get() resolves
 * searchKindSettingsFactoryProvider on every call and hands the result to static newInstance,
 * which simply wraps the constructor.
 */
package com.solvolio.utility.navigation;

import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchAppCommandFactory_Factory implements Factory<SearchAppCommandFactory> {
  private Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;

  @Override
  public SearchAppCommandFactory get() {
    return newInstance(searchKindSettingsFactoryProvider.get());
  }

  public static SearchAppCommandFactory newInstance(
      ISearchKindSettingsFactory searchKindSettingsFactory) {
    return new SearchAppCommandFactory(searchKindSettingsFactory);
  }
}
