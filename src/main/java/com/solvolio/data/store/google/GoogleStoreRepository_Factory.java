/*
 * Builds a GoogleStoreRepository on each get call from a billing client, the mobile API and its
 * client, the store configuration and an analytics tracker, all resolved eagerly from their
 * providers. The license manager is handled differently: it is wrapped with DoubleCheck.lazy, so
 * it is created only on first use and the same instance is reused after that.
 */
package com.solvolio.data.store.google;

import com.android.billingclient.api.BillingClient;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.network.mobileapi.client.MobileApi;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;
import com.solvolio.data.store.StoreConfiguration;
import com.solvolio.data.tracking.AnalyticsTracker;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleStoreRepository_Factory implements Factory<GoogleStoreRepository> {
  private Provider<BillingClient> billingClientProvider;

  private Provider<MobileApi> mobileApiProvider;

  private Provider<MobileApiClient> mobileApiClientProvider;

  private Provider<StoreConfiguration> storeConfigurationProvider;

  private Provider<AnalyticsTracker> trackerProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  @Override
  public GoogleStoreRepository get() {
    // A fresh Lazy is made on every get call, so each new repository caches its own license
    // manager lookup.
    return newInstance(billingClientProvider.get(), mobileApiProvider.get(), mobileApiClientProvider.get(), storeConfigurationProvider.get(), trackerProvider.get(), DoubleCheck.lazy(licenseManagerProvider));
  }

  public static GoogleStoreRepository newInstance(BillingClient billingClient, MobileApi mobileApi,
      MobileApiClient mobileApiClient, StoreConfiguration storeConfiguration,
      AnalyticsTracker tracker, Lazy<ILicenseManager> licenseManager) {
    return new GoogleStoreRepository(billingClient, mobileApi, mobileApiClient, storeConfiguration, tracker, licenseManager);
  }
}
