/*
 * Supplies SearchModeChecker objects to Dagger. get() takes a context, license manager and
 * accounts repository from their providers and passes them to the constructor via newInstance,
 * giving a new checker on each call.
 */
package com.solvolio.commonlogos.search.model.settings;

import android.content.Context;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class SearchModeChecker_Factory implements Factory<SearchModeChecker> {
  private Provider<Context> contextProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  @Override
  public SearchModeChecker get() {
    return newInstance(contextProvider.get(), licenseManagerProvider.get(), accountsRepositoryProvider.get());
  }

  /**
   * Can also be called directly with dependencies that are already resolved, bypassing the
   * providers.
   */
  public static SearchModeChecker newInstance(Context context, ILicenseManager licenseManager,
      AccountsRepository accountsRepository) {
    return new SearchModeChecker(context, licenseManager, accountsRepository);
  }
}
