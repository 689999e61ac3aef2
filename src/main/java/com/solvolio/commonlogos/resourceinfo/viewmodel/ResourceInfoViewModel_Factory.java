/*
 * Builds ResourceInfoViewModel instances from providers of a library catalog, preferences manager,
 * accounts repository and license manager. get() asks every provider for a value at call time and
 * hands the values to newInstance, so each call yields a new view model built from whatever the
 * providers return then. newInstance is static and only calls the constructor, so callers that
 * already hold all four dependencies can skip the providers. ResourceInfoViewModel_Factory_Impl
 * reaches this class through get().
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IPreferencesManager;

import dagger.internal.Provider;

public final class ResourceInfoViewModel_Factory {
  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IPreferencesManager> preferencesManagerProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  public ResourceInfoViewModel_Factory(Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<IPreferencesManager> preferencesManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<ILicenseManager> licenseManagerProvider) {
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.licenseManagerProvider = licenseManagerProvider;
  }

  public ResourceInfoViewModel get() {
    return newInstance(libraryCatalogProvider.get(), preferencesManagerProvider.get(), accountsRepositoryProvider.get(), licenseManagerProvider.get());
  }

  public static ResourceInfoViewModel newInstance(ILibraryCatalog libraryCatalog,
      IPreferencesManager preferencesManager, AccountsRepository accountsRepository,
      ILicenseManager licenseManager) {
    return new ResourceInfoViewModel(libraryCatalog, preferencesManager, accountsRepository, licenseManager);
  }
}
