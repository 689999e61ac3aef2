/*
 * Builds a new StoreTracker on each get call. The app store repository, purchase authority, Logos
 * store repository and analytics tracker are pulled from their providers in that order and passed
 * straight to the constructor.
 */
package com.solvolio.data.store;

import com.solvolio.data.tracking.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoreTracker_Factory implements Factory<StoreTracker> {
  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  @Override
  public StoreTracker get() {
    return newInstance(appStoreRepositoryProvider.get(), purchaseAuthorityProvider.get(), logosStoreRepositoryProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Constructs StoreTracker directly from dependencies that are already resolved, without going
   * through any provider.
   */
  public static StoreTracker newInstance(AppStoreRepository appStoreRepository,
      PurchaseAuthority purchaseAuthority, LogosStoreRepository logosStoreRepository,
      AnalyticsTracker analyticsTracker) {
    return new StoreTracker(appStoreRepository, purchaseAuthority, logosStoreRepository, analyticsTracker);
  }
}
