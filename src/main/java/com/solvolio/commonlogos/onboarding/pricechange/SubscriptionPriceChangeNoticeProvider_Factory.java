/*
 * Creates SubscriptionPriceChangeNoticeProvider objects. get resolves an AppStoreRepository, a
 * LogosStoreRepository and a KeyValueStore, and newInstance passes them in that order to the
 * constructor.
 */
package com.solvolio.commonlogos.onboarding.pricechange;

import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionPriceChangeNoticeProvider_Factory implements Factory<SubscriptionPriceChangeNoticeProvider> {
  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  @Override
  public SubscriptionPriceChangeNoticeProvider get() {
    // Every call to get asks the providers again, so any sharing of objects is decided by the
    // providers' scoping, not here.
    return newInstance(appStoreRepositoryProvider.get(), logosStoreRepositoryProvider.get(), keyValueStoreProvider.get());
  }

  public static SubscriptionPriceChangeNoticeProvider newInstance(
      AppStoreRepository appStoreRepository, LogosStoreRepository logosStoreRepository,
      KeyValueStore keyValueStore) {
    return new SubscriptionPriceChangeNoticeProvider(appStoreRepository, logosStoreRepository, keyValueStore);
  }
}
