/*
 * Builds MoreViewModel instances from six dependencies: authentication authority, AI credits
 * repository, feature availability checker, license manager, sync manager and product
 * configuration. Each one sits behind its own provider field; get asks every provider for a value
 * and passes the results to newInstance, which calls the MoreViewModel constructor.
 */
package com.solvolio.commonlogos.more;

import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.app.AppFeatureAvailabilityChecker;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.digitallibrary.LicenseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MoreViewModel_Factory implements Factory<MoreViewModel> {
  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private Provider<AppFeatureAvailabilityChecker> availabilityCheckerProvider;

  private Provider<LicenseManager> licenseManagerProvider;

  private Provider<SyncManagerBase> syncManagerProvider;

  private Provider<ProductConfiguration> productConfigurationProvider;

  @Override
  public MoreViewModel get() {
    // The provider values must follow the newInstance parameter order because they are passed by
    // position; every call returns a new view model built from fresh provider values.
    return newInstance(authenticationAuthorityProvider.get(), aiCreditsRepositoryProvider.get(), availabilityCheckerProvider.get(), licenseManagerProvider.get(), syncManagerProvider.get(), productConfigurationProvider.get());
  }

  /**
   * Static entry point that skips the providers, for callers that already hold all six
   * dependencies.
   */
  public static MoreViewModel newInstance(AuthenticationAuthority authenticationAuthority,
      IAiCreditsRepository aiCreditsRepository, AppFeatureAvailabilityChecker availabilityChecker,
      LicenseManager licenseManager, SyncManagerBase syncManager,
      ProductConfiguration productConfiguration) {
    return new MoreViewModel(authenticationAuthority, aiCreditsRepository, availabilityChecker, licenseManager, syncManager, productConfiguration);
  }
}
