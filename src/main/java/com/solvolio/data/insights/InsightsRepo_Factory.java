/*
 * Assembles an InsightsRepo for the dependency graph from seven collaborators: a key-value store,
 * insights preferences, two network API clients, a reader API, a network object and an app store
 * repository. get() resolves every provider at call time and forwards the results to the static
 * newInstance. newInstance then constructs a fresh InsightsRepo on each call.
 */
package com.solvolio.data.insights;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.insights.keyvalue.InsightsKeyValueStore;
import com.solvolio.data.insights.keyvalue.InsightsPreferences;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InsightsRepo_Factory implements Factory<InsightsRepo> {
  private Provider<InsightsKeyValueStore> keyValueStoreProvider;

  private Provider<InsightsPreferences> insightsPreferencesProvider;

  private Provider<MobileApiClient> mobileApiClientProvider;

  private Provider<MobileServicesClient> mobileServicesClientProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<Network> networkProvider;

  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  @Override
  public InsightsRepo get() {
    // Each provider is queried once per get(), so whether dependencies are shared between
    // repositories depends on the providers, not on this factory.
    return newInstance(keyValueStoreProvider.get(), insightsPreferencesProvider.get(), mobileApiClientProvider.get(), mobileServicesClientProvider.get(), mobileReaderApiProvider.get(), networkProvider.get(), appStoreRepositoryProvider.get());
  }

  public static InsightsRepo newInstance(InsightsKeyValueStore keyValueStore,
      InsightsPreferences insightsPreferences, MobileApiClient mobileApiClient,
      MobileServicesClient mobileServicesClient, MobileReaderApi mobileReaderApi, Network network,
      AppStoreRepository appStoreRepository) {
    // Unlike the provides-method factories, newInstance applies no null check, so the values reach
    // the constructor exactly as passed.
    return new InsightsRepo(keyValueStore, insightsPreferences, mobileApiClient, mobileServicesClient, mobileReaderApi, network, appStoreRepository);
  }
}
