/*
 * Creates LogosStoreRepo objects on demand for Dagger. The constructor keeps five providers. get()
 * resolves each one in a fixed order (mobile API client, store configuration, app store
 * repository, license manager, product configuration) and hands the results to newInstance, which
 * only invokes the LogosStoreRepo constructor with the same argument order.
 */
package com.solvolio.data.store;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogosStoreRepo_Factory implements Factory<LogosStoreRepo> {
  private Provider<MobileApiClient> mobileApiClientProvider;

  private Provider<StoreConfiguration> storeConfigurationProvider;

  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  public LogosStoreRepo_Factory(Provider<MobileApiClient> mobileApiClientProvider,
      Provider<StoreConfiguration> storeConfigurationProvider,
      Provider<AppStoreRepository> appStoreRepositoryProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider) {
    this.mobileApiClientProvider = mobileApiClientProvider;
    this.storeConfigurationProvider = storeConfigurationProvider;
    this.appStoreRepositoryProvider = appStoreRepositoryProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.productConfigurationProvider = productConfigurationProvider;
  }

  @Override
  public LogosStoreRepo get() {
    // Provider lookups happen on every get(), not once at construction. The factory holds no
    // repository of its own and returns a newly constructed LogosStoreRepo each call.
    return newInstance(mobileApiClientProvider.get(), storeConfigurationProvider.get(), appStoreRepositoryProvider.get(), licenseManagerProvider.get(), productConfigurationProvider.get());
  }

  /**
   * This static entry point can be used without providers. Its argument order must match the
   * LogosStoreRepo constructor exactly.
   */
  public static LogosStoreRepo newInstance(MobileApiClient mobileApiClient,
      StoreConfiguration storeConfiguration, AppStoreRepository appStoreRepository,
      ILicenseManager licenseManager, ISharedProductConfiguration productConfiguration) {
    return new LogosStoreRepo(mobileApiClient, storeConfiguration, appStoreRepository, licenseManager, productConfiguration);
  }
}
