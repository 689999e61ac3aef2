/*
 * Builds DashboardRepo for Dagger from seven dependencies: the API client, store configuration,
 * app store repository, dashboard preferences, cache repository, Moshi and store link validator.
 * Each get call draws a value from every provider and constructs a new DashboardRepo, while
 * newInstance constructs one directly for callers that already hold the values.
 */
package com.solvolio.data.dashboard;

import com.solvolio.data.cache.CacheRepository;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.StoreConfiguration;
import com.solvolio.data.store.StoreLinkValidator;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DashboardRepo_Factory implements Factory<DashboardRepo> {
  private Provider<MobileApiClient> mobileApiClientProvider;

  private Provider<StoreConfiguration> storeConfigurationProvider;

  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  private Provider<IDashboardPreferences> preferencesProvider;

  private Provider<CacheRepository> cacheRepositoryProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<StoreLinkValidator> storeLinkValidatorProvider;

  @Override
  public DashboardRepo get() {
    // Java evaluates the provider calls left to right in constructor-argument order, so if one
    // throws, construction stops before any later provider is called.
    return newInstance(mobileApiClientProvider.get(), storeConfigurationProvider.get(), appStoreRepositoryProvider.get(), preferencesProvider.get(), cacheRepositoryProvider.get(), moshiProvider.get(), storeLinkValidatorProvider.get());
  }

  public static DashboardRepo newInstance(MobileApiClient mobileApiClient,
      StoreConfiguration storeConfiguration, AppStoreRepository appStoreRepository,
      IDashboardPreferences preferences, CacheRepository cacheRepository, Moshi moshi,
      StoreLinkValidator storeLinkValidator) {
    return new DashboardRepo(mobileApiClient, storeConfiguration, appStoreRepository, preferences, cacheRepository, moshi, storeLinkValidator);
  }
}
