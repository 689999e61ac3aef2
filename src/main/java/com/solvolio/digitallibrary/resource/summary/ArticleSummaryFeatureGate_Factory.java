/*
 * Builds an ArticleSummaryFeatureGate from an AccountsRepository, an ILicenseManager and a
 * CoroutineDispatcher. get() takes the current value from each provider in that order and passes
 * them to newInstance, which only calls the constructor. newInstance can be used directly when the
 * three values are already at hand.
 */
package com.solvolio.digitallibrary.resource.summary;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ArticleSummaryFeatureGate_Factory implements Factory<ArticleSummaryFeatureGate> {
  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public ArticleSummaryFeatureGate get() {
    // Nothing is cached here, so each get call constructs a new gate from the providers' current
    // values.
    return newInstance(accountsRepositoryProvider.get(), licenseManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static ArticleSummaryFeatureGate newInstance(AccountsRepository accountsRepository,
      ILicenseManager licenseManager, CoroutineDispatcher ioDispatcher) {
    return new ArticleSummaryFeatureGate(accountsRepository, licenseManager, ioDispatcher);
  }
}
